/*
 * Binds each @BindView field of BankCardValidFragment to the view with the matching id under the
 * given root, and sets them all back to null on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field description when the id is
 * absent or the view has another type. The layout must therefore contain all twelve ids.
 */
package com.branolia.android.ui.module.bank_card.valid;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.ClearEditText;

public class BankCardValidFragment_ViewBinding<T extends BankCardValidFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public BankCardValidFragment_ViewBinding(T target, View source) {
        // The base class is given the source view's context rather than the view itself.
        super(target, source.getContext());

        target.mValidBankName = Utils.findRequiredViewAsType(source, R.id.valid_bank_name, "field 'mValidBankName'", TextView.class);
        target.mValidBankCard = Utils.findRequiredViewAsType(source, R.id.valid_bank_card, "field 'mValidBankCard'", TextView.class);
        target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", ClearEditText.class);
        target.mValidDateTip = Utils.findRequiredViewAsType(source, R.id.valid_date_tip, "field 'mValidDateTip'", FrameLayout.class);
        target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
        target.mValidSafeCode = Utils.findRequiredViewAsType(source, R.id.valid_safe_code, "field 'mValidSafeCode'", ClearEditText.class);
        target.mValidSafeCodeTip = Utils.findRequiredViewAsType(source, R.id.valid_safe_code_tip, "field 'mValidSafeCodeTip'", FrameLayout.class);
        target.mValidSafeCodeLayout = Utils.findRequiredViewAsType(source, R.id.valid_safe_code_layout, "field 'mValidSafeCodeLayout'", LinearLayout.class);
        target.mValidUserName = Utils.findRequiredViewAsType(source, R.id.valid_user_name, "field 'mValidUserName'", ClearEditText.class);
        target.mValidIdCard = Utils.findRequiredViewAsType(source, R.id.valid_id_card, "field 'mValidIdCard'", ClearEditText.class);
        target.mValidPhone = Utils.findRequiredViewAsType(source, R.id.valid_phone, "field 'mValidPhone'", ClearEditText.class);
        target.mValidSubmit = Utils.findRequiredViewAsType(source, R.id.valid_submit, "field 'mValidSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is captured in a local first, so the clearing below does not rely on
        // this.target after super.unbind() runs.
        T target = this.target;

        super.unbind();

        // Clears the same twelve fields bound in the constructor, so the fragment holds no views
        // after unbinding and any later access sees null.
        target.mValidBankName = null;
        target.mValidBankCard = null;
        target.mValidDate = null;
        target.mValidDateTip = null;
        target.mValidDateLayout = null;
        target.mValidSafeCode = null;
        target.mValidSafeCodeTip = null;
        target.mValidSafeCodeLayout = null;
        target.mValidUserName = null;
        target.mValidIdCard = null;
        target.mValidPhone = null;
        target.mValidSubmit = null;
    }
}
