/*
 * Binds the check-code fragment's four views from the inflated layout and routes the code field's
 * after-text-changed event to the fragment's onTextChanged. unbind clears those fields and removes
 * the watcher, so the fragment stops receiving text events once its view is released.
 */
package com.branolia.android.ui.module.bank_card.check_code;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class BankCardCheckCodeFragment_ViewBinding<T extends BankCardCheckCodeFragment> extends BaseFragment_ViewBinding<T> {

    /**
     * Kept so unbind can remove the same watcher from the same view.
     */
    private View editView;
    private TextWatcher textWatcher;

    @UiThread
    public BankCardCheckCodeFragment_ViewBinding(T target, View view) {
        super(target, view.getContext());

        // ButterKnife's findRequired helpers throw with the given description when an id is
        // missing or the view is of the wrong type.
        target.mCheckCodeTipTxt = Utils.findRequiredViewAsType(view, R.id.check_code_tip_txt,
                "field 'mCheckCodeTipTxt'", TextView.class);
        View v = Utils.findRequiredView(view, R.id.check_code_edit, "field 'mCheckCodeEdit' and method " +
                "'onTextChanged'");
        target.mCheckCodeEdit = Utils.castView(v, R.id.check_code_edit, "field 'mCheckCodeEdit'",
                EditText.class);
        editView = v;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextChanged();
            }
        };
        ((TextView) v).addTextChangedListener(textWatcher);
        target.mCheckCodeTxt = Utils.findRequiredViewAsType(view, R.id.check_code_count_down,
                "field 'mCheckCodeTxt'", TextView.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(view, R.id.check_code_submit, "field " +
                "'mSubmitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, and the clearing below uses
        // that local.
        T target = this.target;

        super.unbind();

        target.mCheckCodeTipTxt = null;
        target.mCheckCodeEdit = null;
        target.mCheckCodeTxt = null;
        target.mSubmitBtn = null;

        ((TextView) editView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        editView = null;
    }
}
