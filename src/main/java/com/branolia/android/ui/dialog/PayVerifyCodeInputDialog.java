/*
 * A dialog for entering a payment SMS code, built on the CommonDialog from the base package. The
 * constructor inflates the layout, finds the views and configures the base dialog, so its confirm
 * button stays disabled until exactly six characters are typed. A 60-second countdown starts when
 * the dialog is created and again after each successful resend request, and the send button stays
 * disabled while it runs. Dismissing the dialog unsubscribes both the timer and any pending send
 * request.
 */
package com.branolia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ToastUtils;

import rx.Subscription;

/**
 * 描述:支付短信验证码的Dialog
 */

public class PayVerifyCodeInputDialog extends com.branolia.android.ui.base.CommonDialog {

    /**
     * Inflated once in the constructor and passed to setContent; every view is looked up inside
     * it.
     */
    private View rootView;
    private Context context;
    private String phone;
    /**
     * Holds the last six-character input seen by the text watcher; later invalid input disables
     * confirm but leaves this value as it was.
     */
    private String verifyCode;
    private String displayPhone;
    /**
     * Guards startCountdown so that only one timer runs at a time; onFinish resets it.
     */
    private boolean isCounting;

    /**
     * These fields carry Butter Knife annotations, and initViews also assigns them by hand from
     * rootView.
     */
    @BindView(R.id.pay_send_verify_top_intro)
    TextView paySendVerifyTopIntro;

    @BindView(R.id.pay_send_verify_input_et)
    EditText paySendVerifyInputEt;

    @BindView(R.id.pay_send_verify_send_btn)
    TextView paySendVerifySendBtn;
    private Subscription timerSubscription;
    private Subscription sendSubscription;

    /**
     * initViews runs here, so the views are ready before onCreate starts the countdown.
     */
    public PayVerifyCodeInputDialog(Context context,String phone,String displayPhone) {
        super(context);
        this.context = context;
        this.phone = phone;
        this.displayPhone = displayPhone;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_send_verify_code,null);
        setContent(rootView);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the countdown as soon as the dialog is created, so the send button is disabled
        // for its first 60 seconds.
        startCountdown();
    }

    private void initViews() {
        paySendVerifySendBtn = (TextView) rootView.findViewById(R.id.pay_send_verify_send_btn);
        paySendVerifyInputEt = (EditText) rootView.findViewById(R.id.pay_send_verify_input_et);
        paySendVerifyTopIntro = (TextView) rootView.findViewById(R.id.pay_send_verify_top_intro);

        // The intro formats displayPhone into the string resource, while phone is the value sent
        // in resend requests.
        paySendVerifyTopIntro.setText(context.getString(R.string.pay_input_dialog_top_phone_intro,displayPhone));

        paySendVerifySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        paySendVerifyInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length must be exactly 6: "123456" enables confirm, while "12345" or
                // "1234567" disables it.
                String temp = paySendVerifyInputEt.getText().toString().trim();
                if(!TextUtils.isEmpty(temp) && temp.length() == 6){
                    verifyCode = temp;
                    setSureEnabled(true);
                }else{
                    setSureEnabled(false);
                }
            }

        });

        // Hides the progress and the title, sets the confirm text and colour states, starts
        // confirm disabled until a valid code is typed, blocks cancel on outside touch, and makes
        // cancel only dismiss.
        hideProgress();
        hideTitle();
        setSureText(R.string.pay_sure);
        setSureTextColors(ContextCompat.getColorStateList(context,R.color.btn_text_r1));
        setSureEnabled(false);
        setCancelOnTouchOutside(false);
        setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the last six-character code entered, or the value given to setVerifyCode; it is null
     * if neither has happened.
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    private void requestVerifyCode(){
        // The Subscription is kept so dismiss can cancel a pending request. On success a new
        // countdown starts; on failure the server message is shown as a toast when it is
        // non-empty, and the button stays enabled.
        sendSubscription = RetrofitManager.getInstance(context).getBankCardApi().resendPhoneCode(phone,new ResponseSubscriber.ResponseCallback<HttpResponse>(){

            @Override
            public void onSuccess(HttpResponse response) {
                startCountdown();
            }

            @Override
            public void onFailure(HttpResponse response) {
                if(!TextUtils.isEmpty(response.getMsg())){
                    ToastUtils.show(response.getMsg());
                }
            }
        });
    }

    private void startCountdown() {
        // Calls made while a countdown is running do nothing.
        if(!isCounting){
            isCounting = true;
            paySendVerifySendBtn.setEnabled(false);
            // Each tick shows whole seconds left, so 59500 ms shows "59秒"; onFinish restores the
            // label and re-enables the button.
            timerSubscription = Countdown.startCountdown(60 * 1000L, new Countdown.CountdownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    paySendVerifySendBtn.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    paySendVerifySendBtn.setText(context.getString(R.string.get_verify_code));
                    paySendVerifySendBtn.setEnabled(true);
                    isCounting = false;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Unsubscribing both subscriptions on dismiss stops later timer ticks and request
        // callbacks from touching the dialog's views.
        super.dismiss();
        RxUtils.unsubscribe(timerSubscription);
        RxUtils.unsubscribe(sendSubscription);
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Affects only later resend requests; the intro text keeps showing displayPhone.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
