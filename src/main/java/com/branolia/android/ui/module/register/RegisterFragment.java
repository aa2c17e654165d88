/*
 * Collects the verification code, password and optional referral code for a phone number and
 * passes them to RegisterPresenter. The presenter reaches back through the RegisterView methods.
 * showCountDown and onCountDownFinish drive the code button, and release and retry bracket the
 * register request. showResultDialog leads to finishWithResult, which closes all activities. The
 * register button is enabled only while both the code and the password pass their length checks.
 */
package com.branolia.android.ui.module.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Status;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.operatorresult.OperatorResultFragment;
import com.branolia.android.util.EditTextUtils;
import com.branolia.android.util.InputRestrictor;
import com.branolia.android.util.SimpleTextWatcher;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;
import com.branolia.android.widget.ClearEditText;
import com.branolia.android.widget.PasswordEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */

public class RegisterFragment extends BaseFragment
    implements RegisterContract.RegisterView {
    @BindView(R.id.reg_top_intro) TextView mRegTopIntro;
    @BindView(R.id.reg_valid_code) ClearEditText mRegValidCode;
    @BindView(R.id.reg_valid_code_btn) Button mRegValidCodeBtn;
    @BindView(R.id.reg_password) PasswordEditText mRegPassword;
    @BindView(R.id.reg_recommend_code) ClearEditText mRegRecommendCode;
    @BindView(R.id.reg_protocol) TextView mRegProtocol;
    @BindView(R.id.reg_btn) Button mRegBtn;
    /**
     * Code button text colour while counting down; mValidBtnTxtColorFinished restores it when the
     * countdown ends.
     */
    @BindColor(R.color.color_w9) int mValidBtnTxtColorTicked;
    @BindColor(R.color.color_r1) int mValidBtnTxtColorFinished;

    /**
     * Key shared by this fragment's arguments and saved state and by RegisterActivity's intent
     * extra and saved state.
     */
    public final static String PHONE_NUMBER_KEY = "phoneNumber";

    private String mPhoneNumber;
    private RegisterContract.RegisterPresenter mPresenter;

    @Override public void onValue(RegisterContract.RegisterPresenter value) {
        setPresenter(value);
    }

    /**
     * Returns the same presenter that onValue stored.
     */
    @Override public Presenter getPresenter() {
        return getRegisterPresenter();
    }

    public static RegisterFragment newInstance(String phoneNumber) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_NUMBER_KEY, phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.reg_valid_code_btn, R.id.reg_protocol, R.id.reg_btn);
    }

    @Override protected void initView(View view, Bundle savedInstanceState) {
        setTitle(getString(R.string.register));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);

        // Arguments are read after saved state and replace it whenever they exist, so a fragment
        // made by newInstance always takes the number from its arguments.
        if (savedInstanceState != null)
            mPhoneNumber = savedInstanceState.getString(PHONE_NUMBER_KEY);
        if (getArguments() != null)
            mPhoneNumber = getArguments().getString(PHONE_NUMBER_KEY);

        // The phone number appears masked inside the intro text.
        String topIntro = getString(R.string.register_format_top_introduct, StringUtils.maskPhone(mPhoneNumber));
        mRegTopIntro.setText(topIntro);
        mRegValidCode.setDividerVisibility(View.GONE);
        // Code input is capped at 10 characters.
        EditTextUtils.setMaxLength(getContext(), mRegValidCode.getEditText(), 10, null);
        mRegValidCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                onInputChanged(R.id.reg_valid_code);
            }
        });
        // Password input is capped at 20 characters; when the validator reports invalid input, the
        // letters-and-digits tip is shown as a toast.
        EditTextUtils.limitInput(getContext(), mRegPassword.getEditText(), 20, new EditTextUtils.InputValidator() {
            @Override
            public void onInvalid() {
                ToastUtils.show(R.string.input_letter_and_number_error_tips);
            }
        }, null);
        InputRestrictor.restrict(mRegPassword.getEditText());
        mRegPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                onInputChanged(R.id.reg_password);
            }
        });
        // The referral code is capped at 11 characters and has no text listener, so it never
        // affects the register button.
        EditTextUtils.setMaxLength(getContext(), mRegRecommendCode.getEditText(), 11, null);
    }

    /**
     * Each update method sets the button from one field alone, so the second runs only when the
     * first left it enabled, making the result the AND of both checks. Example: code "12" and
     * password "abcd1234": the password check enables the button, then the code check disables it
     * because 2 < 4.
     */
    private void onInputChanged(int src) {
        if (src == R.id.reg_valid_code) {
            updateButtonByPassword();
            if (mRegBtn.isEnabled())
                updateButtonByCode();
        } else {
            updateButtonByCode();
            if (mRegBtn.isEnabled())
                updateButtonByPassword();
        }
    }

    private void updateButtonByCode() {
        String code = mRegValidCode.getText().toString().trim();
        // A trimmed code of 4 to 10 characters enables the button; 10 is the input cap set in
        // initView.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            mRegBtn.setEnabled(false);
        } else {
            mRegBtn.setEnabled(true);
        }
    }

    private void updateButtonByPassword() {
        String password = mRegPassword.getText().toString().trim();
        // The trimmed password must be 8 to 20 characters long.
        if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 20) {
            mRegBtn.setEnabled(false);
        } else {
            mRegBtn.setEnabled(true);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reg_valid_code_btn: {
                requestValidCode();
                break;
            }
            case R.id.reg_protocol: {
                openProtocol();
                break;
            }
            case R.id.reg_btn: {
                submitRegister();
                break;
            }
        }
    }

    private void requestValidCode() {
        mPresenter.sendValidCode(mPhoneNumber);
    }

    private void openProtocol() {
        NormalWebViewActivity.start(getActivity(), getString(R.string.register_protocol_title), WebUrls.getRegisterProtocolUrl());
    }

    /**
     * Removes every character other than ASCII digits and trims the result; null or empty input
     * returns null. Example: "138 0013-8000" gives "13800138000".
     */
    public static String stripNonDigits(final String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        final Pattern pattern = Pattern.compile("[^0-9]");

        final Matcher matcher = pattern.matcher(input);

        return matcher.replaceAll("").trim();
    }

    private void submitRegister() {
        // Values are sent untrimmed, unlike in the button checks; the presenter itself rejects
        // only an empty code or password.
        String password = mRegPassword.getText().toString();
        String validCode = mRegValidCode.getText().toString();
        String recommendCode = mRegRecommendCode.getText().toString();
        mPresenter.register(mPhoneNumber, password, validCode, recommendCode);

    }

    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        mPresenter = presenter;
    }

    public RegisterContract.RegisterPresenter getRegisterPresenter() {
        return mPresenter;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHONE_NUMBER_KEY, mPhoneNumber);
    }

    @Override public void showCountDown(long millisUntilFinished) {
        mRegValidCodeBtn.setTextColor(mValidBtnTxtColorTicked);
        // Integer division shows whole seconds left; for example 59400 ms shows 59 followed by the
        // seconds suffix.
        mRegValidCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        // Stays disabled during the countdown so no second code can be requested until
        // onCountDownFinish.
        mRegValidCodeBtn.setEnabled(false);
    }

    @Override public void onCountDownFinish() {
        mRegValidCodeBtn.setText(R.string.register_get_valide_code);
        mRegValidCodeBtn.setEnabled(true);
        mRegValidCodeBtn.setTextColor(mValidBtnTxtColorFinished);
    }

    @Override public void setValidCodeBtnEnabled(boolean enable) {
        mRegValidCodeBtn.setEnabled(enable);
    }

    @Override public void release() {
        // The presenter calls this just before sending the register request; it shows a badge in
        // MsgDot mode.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
    }

    @Override public void retry() {
        // The presenter calls this when the register request ends, on success or failure; it
        // dismisses all dialogs.
        dismissAllDialogs();
    }

    @Override public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override public void showResultDialog(boolean success) {
        // The dialog is always built from createRegisterResult(true).
        OperatorResultFragment resultFragment = buildResultDialog();
        showFragment2(resultFragment);
    }

    private OperatorResultFragment buildResultDialog() {
        OperatorResultFragment resultFragment = OperatorResultFragment
            .newInstance(OperatorResultFragment.createRegisterResult(true));
        // Retry and back finish without posting the Status event; only the resubmit action
        // finishes with it.
        resultFragment.setRetryListener(new OperatorResultFragment.OnRetryListener() {
            @Override public void onRetry() {
                finishWithResult(false);
            }
        });
        resultFragment.setBackPressedListener(new OperatorResultFragment.OnBackPressedListener() {
            @Override public boolean onBackPressed() {
                finishWithResult(false);
                return true;
            }
        });
        resultFragment.setResubmitListener(new OperatorResultFragment.OnResubmitClickListener() {
            @Override public void onResubmitClick() {
                finishWithResult(true);
            }
        });
        return resultFragment;
    }

    @Override public void finishWithResult(boolean success) {
        // RESULT_OK is set for both values; success only decides whether a Status event is posted
        // after AppManager finishes all activities.
        getActivity().setResult(Activity.RESULT_OK);
        AppManager.getInstance().finishAll();
        if(success)
            EventBusHelper.getInstance().post(new Status());
    }
}
