/*
 * Shows the phone number being logged in and a password field, and hands both to
 * LoginContract.Presenter when the login button is pressed. The presenter is never created here;
 * it arrives through onValue, and getPresenter hands it on to BaseFragment. The presenter drives
 * the view back through release, retry, showMessage and onLoginSuccess. These show a logging-in
 * badge, clear dialogs, toast a message and finish the host activity.
 */
package com.branolia.android.ui.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;

/**
 * 输入密码登录
 */
public class LoginFragment extends BaseFragment implements LoginContract.View {

    /**
     * Argument key written by newInstance and read by initView; both must use it for the phone to
     * arrive.
     */
    private static final String KEY_PHONE = "KEY_PHONE";

    private LoginContract.Presenter presenter;
    private EditText mPasswordEdit;
    private String phone;

    public static LoginFragment newInstance(String phone) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE, phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.login_btn);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reads the phone stored by newInstance. formatPhone spaces it out only for display, and
        // the unformatted value is what login sends.
        phone = getArguments().getString(KEY_PHONE);
        ((TextView) view.findViewById(R.id.login_phone_text)).setText(StringUtils.formatPhone(phone, ' '));
        mPasswordEdit = (EditText) view.findViewById(R.id.login_password_edit);
    }

    @Override
    public void onValue(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login_btn) {
            // The password is sent exactly as typed; the empty check is done in the presenter, not
            // here.
            presenter.login(phone, mPasswordEdit.getText().toString());
        }
    }

    @Override
    public void release() {
        // Shows the logging-in badge; retry removes it by dismissing every dialog.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot, getString(R.string.login_logging_in));
    }

    @Override
    public void retry() {
        dismissAllDialogs();
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onLoginSuccess() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }
}
