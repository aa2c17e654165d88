/*
 * Screen for changing the login password with an auth code. onActivityCreated builds the
 * presenter, which hands itself back through onValue. Each text change rechecks the three field
 * lengths to enable or disable submit. Clicks on the code label and the submit button go through
 * onClick to the presenter. Its callbacks start the countdown, re-enable the label, or swap in the
 * result fragment. The countdown subscription is dropped in onDestroyView.
 */
package com.branolia.android.ui.module.modify_pwd.login_pwd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.operatorresult.OperatorResultFragment;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.EditTextUtils;
import com.branolia.android.util.InputRestrictor;
import com.branolia.android.util.KeyboardUtils;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ToastUtils;

import rx.Subscription;

public class ModifyLoginFragment extends BaseFragment implements ModifyLoginContract.ModifyLoginView {

    public static ModifyLoginFragment newInstance() {
        return new ModifyLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_login_pwd;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.modify_auth_code_txt, R.id.modify_submit_btn);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        setTitle(getString(R.string.modify_password));
        setupPasswordInput(mOldPwdEdit);
        setupPasswordInput(mNewPwdEdit);
    }

    public void setupPasswordInput(EditText editText) {
        // Passes 20 as the limit, the same upper bound afterTextChanged checks. Input the
        // validator rejects produces a toast instead of being accepted silently.
        EditTextUtils.limitInput(getContext(),
            editText, 20, new EditTextUtils.InputValidator() {
                @Override
                public void onInvalid() {
                    ToastUtils.show(R.string.input_letter_and_number_error_tips);
                }
            }, null);
        InputRestrictor.restrict(editText);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The constructor calls onValue(this), which fills the presenter field. Clicks that arrive
        // before this point would find presenter null.
        new ModifyLoginPresenterImpl(getActivity(), this);
    }

    @Override
    public void onModifySuccess(boolean isSuccess) {
        showFragment2(OperatorResultFragment.newInstance(OperatorResultFragment.createModifyPasswordResult(true)));
    }

    /**
     * Set only through onValue. requestAuthCode and submitModify both dereference it without a
     * check.
     */
    private ModifyLoginContract.ModifyLoginPresenter presenter;

    @Override
    public void onValue(@NonNull ModifyLoginContract.ModifyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public ModifyLoginContract.ModifyLoginPresenter getLoginPresenter() {
        return presenter;
    }

    @Override
    public Presenter getPresenter() {
        return getLoginPresenter();
    }

    @BindView(R.id.modify_old_pwd_edit)
    EditText mOldPwdEdit;
    @BindView(R.id.modify_auth_code_edit)
    EditText mAuthCodeEdit;
    @BindView(R.id.modify_auth_code_txt)
    TextView mAuthCodeText;
    @BindView(R.id.modify_new_pwd_edit)
    EditText mNewPwdEdit;
    @BindView(R.id.modify_submit_btn)
    Button mSubmitBtn;

    /**
     * Kept so onDestroyView can stop the ticks. Otherwise they would keep writing to mAuthCodeText
     * after the views are unbound and the field is cleared.
     */
    private Subscription countdownSubscription;

    @Override
    public void startAuthCodeCountdown() {
        // Counts down 60 seconds. Each tick shows the remaining milliseconds as whole seconds,
        // e.g. 45999 becomes 45. The label stays disabled from requestAuthCode until onFinish
        // re-enables it.
        countdownSubscription = Countdown.startCountdown(60 * 1000L, new Countdown.CountdownListener() {

            @Override
            public void onTick(long millisUnit) {
                mAuthCodeText.setText(millisUnit / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mAuthCodeText.setText(getString(R.string.request_auth_code));
                mAuthCodeText.setEnabled(true);
            }
        });
    }

    @Override
    public void enableAuthCodeButton() {
        // Called when the code request fails, undoing the disable in requestAuthCode so the user
        // can retry without waiting for a countdown.
        mAuthCodeText.setEnabled(true);
    }

    /**
     * Runs after any of the three fields changes. All three must fall within their ranges at once.
     * Example: old password of 8 characters, a 4-character code and a 12-character new password
     * enable submit. Shortening the old password to 7 disables it again.
     */
    @OnTextChanged(value = {R.id.modify_old_pwd_edit, R.id.modify_auth_code_edit, R.id.modify_new_pwd_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged() {
        String oldPwd = mOldPwdEdit.getText().toString();
        String authCode = mAuthCodeEdit.getText().toString();
        String newPwd = mNewPwdEdit.getText().toString();

        boolean oldPwdValid = !TextUtils.isEmpty(oldPwd) && oldPwd.length() >= 8 && oldPwd.length() <= 20;
        boolean authCodeValid = !TextUtils.isEmpty(authCode) && authCode.length() >= 4 && authCode.length() <= 10;
        boolean newPwdValid = !TextUtils.isEmpty(newPwd) && newPwd.length() >= 8 && newPwd.length() <= 20;

        if (oldPwdValid && authCodeValid && newPwdValid) {
            mSubmitBtn.setEnabled(true);

        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.modify_auth_code_txt:
                requestAuthCode();
                break;

            case R.id.modify_submit_btn:
                submitModify();
                break;
        }
    }

    private void requestAuthCode() {
        // Disabled before the request so repeated taps do not send several requests. Either
        // enableAuthCodeButton or the countdown's onFinish turns it back on.
        mAuthCodeText.setEnabled(false);
        presenter.requestAuthCode();
    }

    private void submitModify() {
        // Hides the keyboard first, so any toast below is not hidden behind it.
        KeyboardUtils.hideKeyboard(getActivity());

        String oldPwd = mOldPwdEdit.getText().toString();
        String authCode = mAuthCodeEdit.getText().toString();
        String newPwd = mNewPwdEdit.getText().toString();

        // Stricter than the enabling rule. A 4- or 5-character code enables submit but stops here
        // with a toast. The old password is not checked again here.
        if (authCode.length() < 6) {
            ToastUtils.show("请输入6位验证码");
            return;
        }

        if (newPwd.length() < 8 || newPwd.length() > 20) {
            ToastUtils.show("请输入8-20位新密码");
            return;
        }

        presenter.modifyPassword(authCode, oldPwd, newPwd);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the assignment in startAuthCodeCountdown. A countdown that was never started
        // leaves the field null when it reaches unsubscribe.
        RxUtils.unsubscribe(countdownSubscription);
    }
}
