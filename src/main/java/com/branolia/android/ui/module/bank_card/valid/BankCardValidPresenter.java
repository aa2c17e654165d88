/*
 * Validates the details from the verification form and, if all of them pass, sends them through
 * the user API's bindCardPay. It then tells the view either to open the check-code step or that
 * submission failed. Checks run in a fixed order (safe code, then id number, then phone), and only
 * the first failure is reported. The request's Subscription is kept so detach can cancel it.
 */
package com.branolia.android.ui.module.bank_card.valid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ValidationUtils;
import com.branolia.android.util.RxUtils;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.paytools.BaseOrderBean;

import rx.Subscription;

public class BankCardValidPresenter implements BankCardValidContract.Presenter {
    private final BankCardValidContract.View view;
    private final Context context;
    private Subscription subscription;

    public BankCardValidPresenter(@NonNull Context context, @NonNull BankCardValidContract.View view) {
        this.context = context;
        this.view = view;
        // Registers itself on the view through onValue, so constructing the presenter is enough to
        // wire the two together.
        this.view.onValue(this);
    }

    @Override
    public void submit(String bankCode, String bankName, String bankCardNum, String bankCardId,
                       int cardType, String expireTime, String name, String phoneNum,
                       String safeCode, BaseOrderBean orderBean) {
        // Strips spaces from the fourth argument, which the fragment fills with the card number;
        // the stripped value is what gets sent.
        bankCardId = StringUtils.removeAll(bankCardId, " ");
        // An empty safe code passes, which covers cards whose safe-code row is hidden; otherwise
        // it must be exactly three characters, so "12" or "1234" fail.
        if (!TextUtils.isEmpty(safeCode) && safeCode.length() != 3) {
            view.showSafeCodeError();
        } else if (!ValidationUtils.isValidEntry(bankCardNum)) {
            view.showIdCardError();
        } else if (!ValidationUtils.isMobileNumber(phoneNum)){
            view.showPhoneError();
        } else {
            // Without an order bean, no order number is sent and the status defaults to 3.
            String orderNo = null;
            int orderStatus = 3;
            if (orderBean != null) {
                orderNo = orderBean.getOrderNo();
                orderStatus = orderBean.getStatus();
            }

            // 0 when the stored user info says the user is authenticated, otherwise 1.
            int isSubstantia = UserInfoEntity.loadUserInfo().isAuth() ? 0 : 1;
            subscription = RetrofitManager.getInstance(context).getUserApi().bindCardPay(bankCode, bankName,
                    bankCardNum, bankCardId, cardType, expireTime, name, isSubstantia, orderNo,
                    orderStatus, phoneNum, safeCode, new ResponseSubscriber.ResponseCallback<HttpResponse<BankCardEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<BankCardEntity> response) {
                            // A success response without data counts as a failure, since there is
                            // no order number to continue with.
                            if (response.getData() != null) {
                                String orderId = response.getData().getOrderNo();
                                view.showCheckCode(orderId);
                            } else {
                                view.onSubmitFailed();
                            }
                        }

                        @Override
                        public void onFailure(HttpResponse response) {
                            view.onSubmitFailed();
                        }
                    });
        }
    }


    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Cancels the stored request, which is the most recent one, so its callback does not reach
        // a detached view.
        RxUtils.unsubscribe(subscription);
    }
}
