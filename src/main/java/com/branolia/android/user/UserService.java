/*
 * Declares the Retrofit endpoints that UserClient calls for account work: registration, login,
 * phone check, password reset and change, verification codes, identity certification, user info,
 * and deposit summary, list and detail. GET methods carry their arguments as query parameters, and
 * the FormUrlEncoded POST methods carry them as form fields. Register, login, checkPhone and
 * findPassword take no token and can be sent before one exists. The rest take oauthToken as an
 * argument that UserClient reads from AppPrefs. Register and login return a UserInfoEntity whose
 * token UserClient stores and then uses to call getUserInfo.
 */
package com.branolia.android.user;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.DepositDetailEntity;
import com.branolia.android.model.entity.DepositEntity;
import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.UserInfoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Arguments are matched to the names in their Field or Query annotations. So submitCertification
 * sends cardId and name, and findPassword sends the new password under the name pass.
 * sendValidCode uses one endpoint for every code type, and its service field carries one of the
 * three type strings declared below.
 */
public interface UserService {

    /**
     * Only VALID_CODE_URL sits outside this prefix, at /api/app/validCode.json. The three
     * code-type strings are sent exactly as written in the service form field. UserClient compares
     * against EDIT_PWD_PHONE_CODE_TYPE to decide whether to send the token instead of the phone
     * number, so changing that value changes which one is sent.
     */
    String USER_PATH = "/api/app/user/";
    //    用户注册
    String USER_REG_URL = USER_PATH + "reg.json";
    //    用户登录
    String USER_LOGIN_URL = USER_PATH + "login.json";
    //    检查手机号
    String USER_CHECK_PHONE_URL = USER_PATH + "checkPhone.json";
    //    忘记密码
    String USER_FIND_PWD_URL = USER_PATH + "findPwd.json";
    //    用户信息
    String USER_INFO_URL = USER_PATH + "userInfo.json";
    //    发送验证码
    String VALID_CODE_URL = "/api/app/validCode.json";
    //    修改密码
    String USER_EDIT_PWD_URL = USER_PATH + "editPwd.json";
    //    实名认证
    String USER_CERTIFICATION_URL = USER_PATH + "certification.json";
    //    我的保证金
    String USER_MY_DEPOSIT_URL = USER_PATH + "myDeposit.json";
    //    保证金列表
    String USER_DEPOSIT_LIST_URL = USER_PATH + "depositList.json";
    //    保证金详情
    String USER_DEPOSIT_DETAIL_URL = USER_PATH + "depositDetail.json";


    //    注册发送验证码的类型
    String REG_PHONE_CODE_TYPE = "regPhoneCode";
    //    修改密码发送验证码的类型
    String EDIT_PWD_PHONE_CODE_TYPE = "editPwdPhoneCode";
    //    忘记密码发送验证码的类型
    String FORGET_PWD_VAL_CODE_TYPE = "forgetPwdGetValCode";

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(USER_REG_URL)
    Observable<HttpResponse<UserInfoEntity>> register(@Field("phone") String phone,
                                                      @Field("pass") String pass,
                                                      @Field("code") String code,
                                                      @Field("invite") String invite);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(USER_LOGIN_URL)
    Observable<HttpResponse<UserInfoEntity>> login(@Field("phone") String phone,
                                                   @Field("pass") String pass);


    /**
     * 检查手机号
     */
    @FormUrlEncoded
    @POST(USER_CHECK_PHONE_URL)
    Observable<HttpResponse> checkPhone(@Field("phone") String phone);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST(USER_FIND_PWD_URL)
    Observable<HttpResponse> findPassword(@Field("phone") String phone,
                                          @Field("pass") String pass,
                                          @Field("code") String code);

    /**
     * 获取用户信息
     */
    @GET(USER_INFO_URL)
    Observable<HttpResponse<UserInfoEntity>> getUserInfo(@Query("oauthToken") String oauthToken);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST(VALID_CODE_URL)
    Observable<HttpResponse> sendValidCode(@Field("oauthToken") String oauthToken,
                                           @Field("phone") String phoneNumber,
                                           @Field("service") String service);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(USER_EDIT_PWD_URL)
    Observable<HttpResponse> editPassword(@Field("oauthToken") String oauthToken,
                                          @Field("code") String code,
                                          @Field("oldPwd") String oldPwd,
                                          @Field("newPwd") String newPwd);


    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST(USER_CERTIFICATION_URL)
    Observable<HttpResponse> submitCertification(@Field("oauthToken") String oauthToken,
                                                 @Field("cardId") String cardId,
                                                 @Field("name") String name,
                                                 @Field("type") int type);

    /**
     * 我的保证金
     */
    @GET(USER_MY_DEPOSIT_URL)
    Observable<HttpResponse<DepositEntity>> getMyDeposit(@Query("oauthToken") String oauthToken);

    /**
     * 保证金列表
     */
    @GET(USER_DEPOSIT_LIST_URL)
    Observable<HttpResponse<ListEntity<DepositListEntity>>> getDepositList(@Query("currentPage") int currentPage,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("oauthToken") String oauthToken);

    /**
     * 保证金详情
     */
    @GET(USER_DEPOSIT_DETAIL_URL)
    Observable<HttpResponse<DepositDetailEntity>> getDepositDetail(@Query("oauthToken") String oauthToken,
                                                                   @Query("depositId") String depositId);


}
