/*
 * Connects ModifyLoginFragment's annotated fields and its afterTextChanged method to the inflated
 * layout. The constructor looks up each view by id and stores it in the target's field. For each
 * of the three edit fields, it also attaches a TextWatcher that forwards to
 * target.afterTextChanged(). Each edit view and its watcher are kept in fields, so unbind can
 * detach exactly those watchers and then clear the target's fields. The fields are usable only
 * between construction and unbind.
 */
package com.branolia.android.ui.module.modify_pwd.login_pwd;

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

public class ModifyLoginFragment_ViewBinding<T extends ModifyLoginFragment> extends BaseFragment_ViewBinding<T>
{

    /**
     * Each edit view is stored next to its watcher because removeTextChangedListener needs the
     * same instance that was added.
     */
    private View oldPwdView;
    private TextWatcher oldPwdWatcher;
    private View authCodeView;
    private TextWatcher authCodeWatcher;
    private View newPwdView;
    private TextWatcher newPwdWatcher;

    @UiThread
    public ModifyLoginFragment_ViewBinding(final T target, View source)
    {
        super(target, source.getContext());

        View view;
        // findRequiredView fails with this description if the layout lacks the id. castView fails
        // if the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.modify_old_pwd_edit, "field 'mOldPwdEdit' and method 'afterTextChanged'");
        target.mOldPwdEdit = Utils.castView(view, R.id.modify_old_pwd_edit, "field 'mOldPwdEdit'", EditText.class);
        oldPwdView = view;
        // Only afterTextChanged forwards; the other two callbacks are empty. The fragment
        // therefore gets one call per edit, after the new text is in place.
        oldPwdWatcher = new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(oldPwdWatcher);
        view = Utils.findRequiredView(source, R.id.modify_auth_code_edit, "field 'mAuthCodeEdit' and method 'afterTextChanged'");
        target.mAuthCodeEdit = Utils.castView(view, R.id.modify_auth_code_edit, "field 'mAuthCodeEdit'", EditText.class);
        authCodeView = view;
        authCodeWatcher = new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(authCodeWatcher);
        // The auth-code label and submit button get no listeners here. Their clicks reach the
        // fragment through getClickViewEntity and onClick.
        target.mAuthCodeText = Utils.findRequiredViewAsType(source, R.id.modify_auth_code_txt, "field 'mAuthCodeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_new_pwd_edit, "field 'mNewPwdEdit' and method 'afterTextChanged'");
        target.mNewPwdEdit = Utils.castView(view, R.id.modify_new_pwd_edit, "field 'mNewPwdEdit'", EditText.class);
        newPwdView = view;
        newPwdWatcher = new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(newPwdWatcher);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.modify_submit_btn, "field 'mSubmitBtn'", Button.class);
    }

    @Override
    public void unbind()
    {
        // Read into a local before super.unbind() runs. Clearing the fields below therefore does
        // not depend on what the base class leaves in this.target.
        T target = this.target;

        super.unbind();

        target.mOldPwdEdit = null;
        target.mAuthCodeEdit = null;
        target.mAuthCodeText = null;
        target.mNewPwdEdit = null;
        target.mSubmitBtn = null;

        ((TextView) oldPwdView).removeTextChangedListener(oldPwdWatcher);
        oldPwdWatcher = null;
        oldPwdView = null;
        ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
        authCodeWatcher = null;
        authCodeView = null;
        ((TextView) newPwdView).removeTextChangedListener(newPwdWatcher);
        newPwdWatcher = null;
        newPwdView = null;
    }
}
