/*
 * Binds BankCardAddFragment's edit, bank-info row, logo, text and submit button from the source
 * view, and unbind nulls the same five fields. No listeners are registered here; the fragment sets
 * up its own text watcher and click handling.
 */
package com.branolia.android.ui.module.bank_card.add;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.ClearEditText;

public class BankCardAddFragment_ViewBinding<T extends BankCardAddFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public BankCardAddFragment_ViewBinding(final T target, View source) {
        super(target, source.getContext());


        // Each lookup fails with its description if the id is missing or the view has another
        // type.
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.add_bank_card_edit, "field 'mEdit'", ClearEditText.class);
        target.mBankInfoLayout = Utils.findRequiredViewAsType(source, R.id.add_bank_card_info, "field 'mBankInfoLayout'", LinearLayout.class);
        target.mBankInfoImg = Utils.findRequiredViewAsType(source, R.id.add_bank_card_info_img, "field 'mBankInfoImg'", ImageView.class);
        target.mBankInfoTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_card_info_txt, "field 'mBankInfoTxt'", TextView.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.add_bank_card_submit, "field 'mSubmitBtn'", Button.class);
    }

    @Override public void unbind() {
        // Held in a local before super.unbind() runs, so the fields below are cleared on the bound
        // fragment.
        T target = this.target;
        super.unbind();
        target.mEdit = null;
        target.mBankInfoLayout = null;
        target.mBankInfoImg = null;
        target.mBankInfoTxt = null;
        target.mSubmitBtn = null;
    }
}
