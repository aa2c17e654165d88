/*
 * Drives the bank-card check-code screen. It masks the phone number from its arguments into a tip,
 * starts a 60-second resend countdown as soon as it is created, and enables submit only for
 * six-character input. A click on the countdown text asks the presenter to resend a code. A click
 * on submit shows a progress message and hands the order number and code to the presenter. The
 * presenter calls back into the countdown, success and error methods, each of which returns early
 * when the activity is gone or finishing. On success the fragment posts a Result event, may open
 * the pay-success screen, and finishes the activity.
 */
package com.branolia.android.ui.module.bank_card.check_code;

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
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Result;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.bank_card.add.BankCardAddActivity;
import com.branolia.android.ui.module.bank_card.check_code.BankCardCheckCodeContract.CheckCodePresenter;
import com.branolia.android.ui.module.pay.PayOrderSuccessActivity;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;

import rx.Subscription;

/**
 * Desc: 验证码
 */
public class BankCardCheckCodeFragment extends BaseFragment implements BankCardCheckCodeContract.CheckCodeView {

    /**
     * Bundle keys shared by newInstance and the readers of getArguments below.
     */
    private static final String PHONE_KEY = "KEY_PHONE";
    private static final String ORDER_NO_KEY = "KEY_ORDER_NO";
    private static final String PAY_ORDER_TYPE_KEY = "KEY_PAY_ORDER_TYPE";

    @BindView(R.id.check_code_tip_txt)
    TextView mCheckCodeTipTxt;
    @BindView(R.id.check_code_edit)
    EditText mCheckCodeEdit;
    @BindView(R.id.check_code_count_down)
    TextView mCheckCodeTxt;
    @BindView(R.id.check_code_submit)
    Button mSubmitBtn;

    /**
     * Read from the arguments; types 1 and 2 lead to the pay-success screen, and type 2 marks it
     * as rent detail.
     */
    private int payOrderType;

    /**
     * True while a countdown runs, so a second onCountDownStart cannot start an overlapping timer.
     */
    private boolean counting;

    private Subscription countDownSubscription;

    private BankCardCheckCodeContract.CheckCodePresenter presenter;

    /**
     * Called from the presenter's constructor, so this field is set before onActivityCreated
     * assigns the same object again.
     */
    @Override
    public void onValue(@NonNull BankCardCheckCodeContract.CheckCodePresenter value) {
        setCheckCodePresenter(value);
    }

    @Override
    public Presenter getPresenter() {
        return goBack();
    }

    public static BankCardCheckCodeFragment newInstance(String phone, String orderNo, int payOrderType) {
        BankCardCheckCodeFragment signFragment = new BankCardCheckCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_KEY, phone);
        bundle.putString(ORDER_NO_KEY, orderNo);
        bundle.putInt(PAY_ORDER_TYPE_KEY, payOrderType);
        signFragment.setArguments(bundle);
        return signFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_check_code;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_bank_card_valid);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this,
                R.id.check_code_count_down,
                R.id.check_code_submit);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter's constructor already calls onValue with itself, so this assignment stores
        // the same instance.
        presenter = new BankCardCheckCodePresenter(getActivity(), this);

        payOrderType = getArguments().getInt(PAY_ORDER_TYPE_KEY);
        String phone = getArguments().getString(PHONE_KEY);
        mCheckCodeTipTxt.setText(getString(R.string.bank_card_check_code_tip, StringUtils.maskPhone(phone)));

        // The countdown starts without any request here, so the resend text stays disabled for the
        // first 60 seconds.
        onCountDownStart();
    }

    public void setCheckCodePresenter(@NonNull CheckCodePresenter presenter) {
        this.presenter = presenter;
    }

    public CheckCodePresenter goBack() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.check_code_count_down:
                requestCheckCode();
                break;
            case R.id.check_code_submit:
                submitCheckCode();
                break;
            default:
        }
    }

    private void requestCheckCode() {
        presenter.requestCheckCode(getOrderNo());
    }

    @Override
    public void onCountDownStart() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (counting) {
            return;
        }
        counting = true;
        mCheckCodeTxt.setEnabled(false);
        // Counts down 60000 ms, and each tick shows the whole seconds left: 45000 ms becomes 45
        // with the seconds suffix. onFinish restores the resend text.
        countDownSubscription = Countdown.startCountdown(60000, new Countdown.CountdownListener() {
            @Override
            public void onTick(long l) {
                mCheckCodeTxt.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                onCountDownEnd();
            }
        });

    }

    @Override
    public void onCountDownEnd() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Re-enables the resend text and clears the flag so a later onCountDownStart can run
        // again; the presenter also calls this when a resend fails.
        mCheckCodeTxt.setText(getString(R.string.request_auth_code));
        mCheckCodeTxt.setEnabled(true);
        counting = false;
    }

    private String getOrderNo() {
        return getArguments().getString(ORDER_NO_KEY);
    }

    private String getCheckCode() {
        return mCheckCodeEdit.getText().toString();
    }

    @OnTextChanged(value = R.id.check_code_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        // Submit is enabled only at exactly six characters, so five digits keep it disabled; the
        // presenter checks the length again.
        if (TextUtils.isEmpty(getCheckCode()) || getCheckCode().length() != 6) {
            mSubmitBtn.setEnabled(false);
        } else {
            mSubmitBtn.setEnabled(true);
        }
    }

    private void submitCheckCode() {
        // The progress message is closed by dismissAllDialogs in onVerifySuccess or showError.
        showDarkMsg("验证中");
        presenter.submitCheckCode(getOrderNo(), getCheckCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop the running countdown
        RxUtils.unsubscribe(countDownSubscription);
    }

    @Override
    public void onVerifySuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        dismissAllDialogs();
        // Posted before the activity finishes, for any subscriber of Result.
        EventBusHelper.getInstance().post(new Result());

        // Types 1 and 2 both open the pay-success screen and differ only in the rent-detail flag
        // computed there; any other type just finishes.
        if (payOrderType == 2) {
            gotoPaySuccess();
        } else if (payOrderType == 1){
            gotoPaySuccess();
        }

        getActivity().finish();
    }

    private void gotoPaySuccess() {
        boolean isRentDetail = payOrderType == 2;
        // The order's own number, from the order this screen was opened for (getOrderNo() is the pay number).
        BaseOrderBean orderBean = getActivity().getIntent().getParcelableExtra(BankCardAddActivity.ORDER_BEAN_EXTRA);
        PayOrderSuccessActivity.start(getActivity(), orderBean.getOrderNo(), isRentDetail);
    }

    @Override
    public void showError(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        dismissAllDialogs();

        // An empty message only closes the dialogs, with no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
}
