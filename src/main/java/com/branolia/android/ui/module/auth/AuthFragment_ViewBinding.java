/*
 * Wires AuthFragment to its layout. It finds the two edits and the submit button in the source
 * view and assigns them to the fragment's fields. It registers a TextWatcher on each edit whose
 * afterTextChanged calls the fragment's afterTextChanged. The edits and watchers are kept in
 * fields so unbind can detach the exact watcher instances and drop every reference.
 */
package com.branolia.android.ui.module.auth;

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

public class AuthFragment_ViewBinding<T extends AuthFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public AuthFragment_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        View view;
        // findRequiredView fails with this description if the id is absent from the layout, so
        // binding stops here when the edit is missing.
        view = Utils.findRequiredView(source, R.id.auth_name_edit, "field 'mNameEdit' and method 'afterTextChanged'");
        target.mNameEdit = Utils.castView(view, R.id.auth_name_edit, "field 'mNameEdit'", EditText.class);
        nameEditView = view;
        // Only afterTextChanged forwards; the other two callbacks are empty, so the fragment gets
        // one call per edit.
        nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(nameWatcher);
        view = Utils.findRequiredView(source, R.id.auth_card_id_edit, "field 'mCardIdEdit' and method 'afterTextChanged'");
        target.mCardIdEdit = Utils.castView(view, R.id.auth_card_id_edit, "field 'mCardIdEdit'", EditText.class);
        cardIdEditView = view;
        cardIdWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(cardIdWatcher);
        // No listener is attached to the button in this class.
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.auth_submit_btn, "field 'mSubmitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() runs, so the clearing below still reaches the
        // bound fragment.
        T target = this.target;
        super.unbind();
        target.mNameEdit = null;
        target.mCardIdEdit = null;
        target.mSubmitBtn = null;
        ((TextView) nameEditView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameEditView = null;
        ((TextView) cardIdEditView).removeTextChangedListener(cardIdWatcher);
        cardIdWatcher = null;
        cardIdEditView = null;
    }

    private View nameEditView;
    private TextWatcher nameWatcher;
    private View cardIdEditView;
    private TextWatcher cardIdWatcher;
}
