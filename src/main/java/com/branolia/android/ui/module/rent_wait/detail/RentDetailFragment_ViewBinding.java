/*
 * Binds the rent detail fragment's list, select-all check box, sum text and pay button to their
 * layout views when constructed. unbind clears those fields again, so the fragment keeps no view
 * references once its view is gone.
 */
package com.branolia.android.ui.module.rent_wait.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class RentDetailFragment_ViewBinding<T extends RentDetailFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public RentDetailFragment_ViewBinding(T target, View source) {
    super(target, source.getContext());

    // findRequiredViewAsType fails at bind time if an id is absent from the layout or has another
    // view type, so a layout change surfaces here instead of later as a null field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rental_detail_list_view, "field 'mListView'", ListView.class);
    target.rentWaitSelectedAll = Utils.findRequiredViewAsType(source, R.id.rent_detail_selected_all, "field 'rentWaitSelectedAll'", CheckBox.class);
    target.rentSum = Utils.findRequiredViewAsType(source, R.id.rent_detail_sum, "field 'rentSum'", TextView.class);
    target.rentPayBtn = Utils.findRequiredViewAsType(source, R.id.rent_detail_pay_btn, "field 'rentPayBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so clearing the fields below does not depend on what
    // super.unbind() does to this.target.
    T target = this.target;

    super.unbind();

    target.mListView = null;
    target.rentWaitSelectedAll = null;
    target.rentSum = null;
    target.rentPayBtn = null;
  }
}
