/*
 * Looks up the four result views in the inflated layout and assigns them to the fragment's fields,
 * after passing the target and the view's context to the base binding. unbind clears those fields
 * again.
 */
package com.branolia.android.ui.base.operatorresult;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class OperatorResultFragment_ViewBinding<T extends OperatorResultFragment>
        extends BaseFragment_ViewBinding<T> {

    @UiThread
    public OperatorResultFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // findRequiredViewAsType throws an exception naming the field when an id is missing from
        // the layout or has another view type. The layout must therefore contain all four ids with
        // these classes.
        target.mOperatorResultImg = Utils.findRequiredViewAsType(source,
                R.id.operator_result_img, "field 'mOperatorResultImg'", ImageView.class);
        target.mOperatorResultTxt = Utils.findRequiredViewAsType(source,
                R.id.operator_result_txt, "field 'mOperatorResultTxt'", TextView.class);
        target.mOperatorResultBackBtn = Utils.findRequiredViewAsType(source,
                R.id.operator_result_back_btn, "field 'mOperatorResultBackBtn'", Button.class);
        target.mOperatorResultResubmitBtn = Utils.findRequiredViewAsType(source,
                R.id.operator_result_resubmit_btn, "field 'mOperatorResultResubmitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind so these fields can still be cleared
        // afterwards, even if the base drops its own reference.
        T target = this.target;

        super.unbind();

        // Nulling the fields releases the views once the fragment's view is gone. Touching them
        // after this gives a NullPointerException.
        target.mOperatorResultImg = null;
        target.mOperatorResultTxt = null;
        target.mOperatorResultBackBtn = null;
        target.mOperatorResultResubmitBtn = null;
    }
}
