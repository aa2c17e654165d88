/*
 * Wraps UserService so that callers get each account action as a Subscription with a callback,
 * with every call handed to BaseApi's execute. Register and login chain two requests: the token in
 * the auth reply is saved to AppPrefs and then used to fetch the user info that the callback
 * receives. Certify chains the same way, using the token already stored. The other methods send a
 * single request and read the token from AppPrefs when the endpoint needs one. One shared instance
 * is built from the first Retrofit passed in, while each getInstance call replaces the static
 * appContext held by BaseApi.
 */
package com.branolia.android.user;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.DepositDetailEntity;
import com.branolia.android.model.entity.DepositEntity;
import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.UserInfoEntity;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class UserClient extends BaseApi {
    /**
     * Sent as the type field of every certification request; certify offers no way to pass another
     * value.
     */
    private final static int CERTIFICATION_TYPE = 1;

    private static UserClient instance;

    private UserService service;

    /**
     * The instance and its service are created on the first call only. Later calls ignore the
     * retrofit argument, so a Retrofit with a different base URL passed later has no effect.
     */
    public static UserClient getInstance(Context appContext, Retrofit retrofit) {
        if (instance == null) {
            SoftReference<UserClient> softReference = new SoftReference<>(
                    new UserClient(appContext, retrofit));
            instance = softReference.get();
        }
        // Runs on every call, even when the instance already exists, so the static context shared
        // through BaseApi is always the one passed most recently.
        BaseApi.appContext = appContext;
        return instance;
    }

    private UserClient(Context appContext, Retrofit retrofit) {
        super(appContext);
        service = retrofit.create(UserService.class);
    }

    /**
     * 注册
     *
     * @param phone    手机号
     * @param pass     密码
     * @param code     验证码
     * @param invite   邀请码
     * @param callback 回调
     */
    public Subscription register(final String phone, final String pass, final String code, final String invite,
                                 ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>> callback) {
        // Building the Observable sends nothing yet; the register POST goes out only when execute
        // subscribes to the chain built below.
        final Observable<HttpResponse<UserInfoEntity>> request = service.register(phone, pass, code, invite);
        // The callback sees the userInfo response on success, and the register reply on failure.
        return execute(request.flatMap(new Func1<HttpResponse<UserInfoEntity>, Observable<HttpResponse<UserInfoEntity>>>() {
            @Override
            public Observable<HttpResponse<UserInfoEntity>> call(HttpResponse<UserInfoEntity> loginResponse) {
                return handleRegister(loginResponse);
            }

            private Observable<HttpResponse<UserInfoEntity>> handleRegister(HttpResponse<UserInfoEntity> response) {
                // A null reply, a code other than "success", or success without data each end the
                // chain here with the register reply itself, and no token is stored. For example,
                // code "success" with null data reaches the callback unchanged.
                if (response == null)
                    return Observable.just(response);
                if (!TextUtils.equals("success", response.getCode()))
                    return Observable.just(response);
                if (response.getData() == null)
                    return Observable.just(response);
                // The token from the register reply is used directly, before it is stored.
                String oauthToken = response.getData().getOauthToken();
                // Later calls read it through getOauthToken().
                AppPrefs.setOauthToken(oauthToken);
                // The register reply is dropped here, and its outcome reaches the callback only
                // through the userInfo request.
                return service.getUserInfo(oauthToken);
            }
        }), callback);
    }


    /**
     * 忘记密码
     *
     * @param phone    手机号
     * @param newPwd   新密码
     * @param code     验证码
     * @param callback 回调
     */
    public Subscription findPassword(final String phone,
                                     final String newPwd,
                                     final String code,
                                     ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        Observable<HttpResponse> request = service.findPassword(phone, newPwd, code);
        return execute(request, callback);
    }


    /**
     * 登录
     *
     * @param phone    手机号
     * @param pass     密码
     * @param callback 回调
     */
    public Subscription login(final String phone,
                              final String pass,
                              ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>> callback) {
        final Observable<HttpResponse<UserInfoEntity>> request = service.login(phone, pass);
        return execute(request.flatMap(new Func1<HttpResponse<UserInfoEntity>, Observable<HttpResponse<UserInfoEntity>>>() {
            @Override
            public Observable<HttpResponse<UserInfoEntity>> call(HttpResponse<UserInfoEntity> loginResponse) {
                return handleLogin(loginResponse);
            }

            private Observable<HttpResponse<UserInfoEntity>> handleLogin(HttpResponse<UserInfoEntity> response) {
                if (response == null)
                    return Observable.just(response);
                // A password_error reply goes back to the callback unchanged, with no token
                // stored.
                if (TextUtils.equals("password_error", response.getCode()))
                    return Observable.just(response);
                if (!TextUtils.equals("success", response.getCode()))
                    return Observable.just(response);
                if (response.getData() == null)
                    return Observable.just(response);
                // Stored before getUserInfo is sent, so any later call that reads AppPrefs already
                // sees the new token, even if the userInfo request then fails.
                String oauthToken = response.getData().getOauthToken();
                AppPrefs.setOauthToken(oauthToken);
                return service.getUserInfo(oauthToken);
            }
        }), callback);
    }

    /**
     * 检查手机号
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public Subscription checkPhone(String phone,
                                   ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        return execute(service.checkPhone(phone), callback);
    }

    /**
     * 实名验证
     *
     * @param idCard   身份证
     * @param realName 真实姓名
     * @param callback 回调
     */
    public Subscription certify(String idCard, final String realName, ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>> callback) {
        // Read once and captured by the inner class, so the follow-up getUserInfo uses the same
        // token that submitted the certification, even if AppPrefs changes in between.
        final String oauthToken = AppPrefs.getOauthToken();
        final Observable<HttpResponse> request = service.submitCertification(oauthToken, idCard, realName, CERTIFICATION_TYPE);
        return execute(request.flatMap(new Func1<HttpResponse, Observable<HttpResponse<UserInfoEntity>>>() {
            @Override
            public Observable<HttpResponse<UserInfoEntity>> call(HttpResponse loginResponse) {
                return handleCertify(loginResponse);
            }

            private Observable<HttpResponse<UserInfoEntity>> handleCertify(HttpResponse response) {
                // A null or non-success reply is cast to the typed response and passed on, so the
                // callback gets the certification reply instead of user info. On success, the user
                // info request takes its place.
                if (response == null)
                    return Observable.just((HttpResponse<UserInfoEntity>) response);
                if (!TextUtils.equals("success", response.getCode()))
                    return Observable.just((HttpResponse<UserInfoEntity>) response);
                return service.getUserInfo(oauthToken);
            }
        }), callback);
    }


    /**
     * 获取用户信息
     *
     * @param callback 回调
     */
    public Subscription getUserInfo(ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>> callback) {
        return execute(service.getUserInfo(AppPrefs.getOauthToken()), callback);
    }

    /**
     * 保证金列表
     *
     * @param currentPage 当前页
     * @param callback    回调
     */
    public Subscription getDepositList(int currentPage, ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<DepositListEntity>>> callback) {
        // Page size is fixed at 20, and currentPage is passed through unchanged.
        return execute(service.getDepositList(currentPage, 20, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 修改密码
     *
     * @param code     验证码
     * @param oldPwd   旧密码
     * @param newPwd   新密码
     * @param callback 回调
     */
    public Subscription editPassword(String code, String oldPwd, String newPwd, ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        String oauthToken = AppPrefs.getOauthToken();
        return execute(service.editPassword(oauthToken, code, oldPwd, newPwd), callback);
    }


    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     * @param service     验证码提交步骤类型
     * @param callback    回调
     */
    public Subscription sendVerificationCode(String phoneNumber, String service,
                                             ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        // The token stays null unless the code type is the one for changing the password. For that
        // type the phone is cleared and the token is sent in its place. Retrofit leaves null
        // fields out of the form, so a regPhoneCode request sends only phone and service, while an
        // editPwdPhoneCode request sends only oauthToken and service.
        String oauthToken = null;
        if (UserService.EDIT_PWD_PHONE_CODE_TYPE.equals(service)) {
            oauthToken = AppPrefs.getOauthToken();
            phoneNumber = null;
        }
        // The service parameter shadows the field of the same name, so the Retrofit interface has
        // to be reached through this.service here.
        return execute(this.service.sendValidCode(oauthToken, phoneNumber, service), callback);
    }

    /**
     * 保证金请求详情
     *
     * @param depositId 保证金Id
     * @param callback  回调
     */
    public Subscription getDepositDetail(String depositId,
                                          ResponseSubscriber.ResponseCallback<HttpResponse<DepositDetailEntity>> callback) {
        return execute(service.getDepositDetail(AppPrefs.getOauthToken(),depositId), callback);
    }

    /**
     * 我的保证金信息
     *
     * @param callback 回调
     */
    public Subscription getMyDeposit(ResponseSubscriber.ResponseCallback<HttpResponse<DepositEntity>> callback) {
        return execute(service.getMyDeposit(AppPrefs.getOauthToken()), callback);
    }

}
