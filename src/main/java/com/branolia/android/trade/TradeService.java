/*
 * Declares the Retrofit endpoints that TradeClient calls for bail-deposit trade orders under one
 * path prefix and for financing (rent) orders under another. Retrofit turns each annotated method
 * into an HTTP call. GET methods put their arguments in the query string, and methods marked
 * FormUrlEncoded and POST send them as form fields in the body. Every method takes the oauthToken
 * as an ordinary argument, so the token travels as a query parameter or form field rather than a
 * header. Each method returns an RxJava Observable of HttpResponse wrapping an entity type, which
 * TradeClient passes to execute together with a callback.
 */
package com.branolia.android.trade;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BailCommitEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.MyCarDetailEntity;
import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.model.entity.OrderDetailEntity;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.model.entity.OrderRentDetailEntity;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.model.entity.OrderRentSubmitEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.model.entity.RentDetailEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Arguments are bound by the name in each Query or Field annotation, not by their position.
 * Methods that put the token first and methods that put it last build the same kind of request.
 * Renaming an annotation value changes the name the server receives. The list methods take
 * pageSize from the caller, and TradeClient passes 20 to each of them. Both queryResult methods
 * take an isLast flag, and only the rent one is run by TradeClient with a fixed-delay retry.
 */
public interface TradeService {
    /**
     * The path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries. Each URL constant joins constant strings, so it stays a
     * compile-time constant that an annotation can use. For example, TRADE_PATH plus "submit.json"
     * gives "/api/app/trade/submit.json". Trade and rent both define submit.json,
     * queryResult.json, orderList.json, orderDetail.json and cancel.json, so only the prefix tells
     * those endpoints apart.
     */
    String TRADE_PATH = "/api/app/trade/";

    //    融资详情
    String TRADE_RENT_DETAIL_URL = TRADE_PATH + "rentDetail.json";
    //    保证金提交
    String TRADE_SUBMIT_URL = TRADE_PATH + "submit.json";
    //    保证金提交结果
    String TRADE_QUERY_RESULT_URL = TRADE_PATH + "queryResult.json";
    //    我的车单
    String TRADE_MY_CARS_URL = TRADE_PATH + "myCars.json";
    //    我的车单详情
    String TRADE_MY_CARS_DETAIL_URL = TRADE_PATH + "myCarsDetail.json";
    //    保证金订单列表
    String TRADE_ORDER_LIST_URL = TRADE_PATH + "orderList.json";
    //    保证金订单详情
    String TRADE_ORDER_DETAIL_URL = TRADE_PATH + "orderDetail.json";
    //    保证金取消
    String TRADE_CANCEL_URL = TRADE_PATH + "cancel.json";

    //    融资领域
    String RENT_PATH = "/api/app/rent/";
    //    融资取消
    String RENT_CANCEL_URL = RENT_PATH + "cancel.json";
    //    融资订单列表
    String RENT_ORDER_LIST_URL = RENT_PATH + "orderList.json";

    //    融资订单详情
    String RENT_ORDER_DETAIL_URL = RENT_PATH + "orderDetail.json";
//    待还款的账期还款记录列表
    String RENT_UNPAID_LIST_URL = RENT_PATH + "unpaidList.json";
//      融资提交
    String RENT_SUBMIT_URL = RENT_PATH + "submit.json";
//    融资提交结果查询
    String RENT_QUERY_RESULT_URL = RENT_PATH + "queryResult.json";



    /**
     * 融资详情
     */
    @GET(TRADE_RENT_DETAIL_URL)
    Observable<HttpResponse<RentDetailEntity>> getRentDetail(@Query("oauthToken") String oauthToken,
                                                             @Query("id") long id);

    /**
     * 保证金申请
     */
    @FormUrlEncoded
    @POST(TRADE_SUBMIT_URL)
    Observable<HttpResponse<BailCommitEntity>> submitTradeOrder(@Field("oauthToken") String oauthToken,
                                                                @Field("priceId") long priceId,
                                                                @Field("productId") long productId,
                                                                @Field("quantity") int quantity);

    /**
     * 保证金申请结果
     */
    @GET(TRADE_QUERY_RESULT_URL)
    Observable<HttpResponse<CommitQueryResultEntity>> queryTradeResult(@Query("oauthToken") String oauthToken,
                                                                       @Query("orderNo") String orderNo,
                                                                       @Query("isLast") int isLast);


    /**
     * 我的车单
     */
    @GET(TRADE_MY_CARS_URL)
    Observable<HttpResponse<ListEntity<MyCarEntity>>> getMyCars(@Query("currentPage") int currentPage,
                                                                @Query("oauthToken") String oauthToken,
                                                                @Query("pageSize") int pageSize);

    /**
     * 我的车单详情
     */
    @GET(TRADE_MY_CARS_DETAIL_URL)
    Observable<HttpResponse<MyCarDetailEntity>> getMyCarDetail(@Query("id") long id,
                                                               @Query("oauthToken") String oauthToken);

    /**
     * 保证金订单列表
     */
    @GET(TRADE_ORDER_LIST_URL)
    Observable<HttpResponse<ListEntity<OrderEntity>>> getOrderList(@Query("currentPage") int currentPage,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("oauthToken") String oauthToken);


    /**
     * 保证金订单详情
     */
    @GET(TRADE_ORDER_DETAIL_URL)
    Observable<HttpResponse<OrderDetailEntity>> getOrderDetail(@Query("oauthToken") String oauthToken,
                                                               @Query("orderNo") String orderNo);

    /**
     * 保证金取消
     */
    @FormUrlEncoded
    @POST(TRADE_CANCEL_URL)
    Observable<HttpResponse> cancelTradeOrder(@Field("oauthToken")String oauthToken, @Field("id") String id);

    /**
     * 融资取消
     */
    @FormUrlEncoded
    @POST(RENT_CANCEL_URL)
    Observable<HttpResponse> cancelRentOrder(@Field("id") String id,
                                             @Field("oauthToken")String oauthToken);

    /**
     * 融资订单列表查询
     */
    @GET(RENT_ORDER_LIST_URL)
    Observable<HttpResponse<ListEntity<OrderRentListEntity>>> getRentOrderList(@Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("oauthToken") String oauthToken);

    /**
     * 融资订单详情
     */
    @GET(RENT_ORDER_DETAIL_URL)
    Observable<HttpResponse<OrderRentDetailEntity>> getRentOrderDetail(@Query("oauthToken") String oauthToken,
                                                                       @Query("rentOrderNo") String rentOrderNo);


    /**
     * 待还款的账期还款记录列表
     */
    @GET(RENT_UNPAID_LIST_URL)
    Observable<HttpResponse<List<OrderRentUnpaidEntity>>> getUnpaidRentList(@Query("queryType") int queryType,
                                                                            @Query("oauthToken") String oauthToken);

    /**
     * 融资申请
     */
    @FormUrlEncoded
    @POST(RENT_SUBMIT_URL)
    Observable<HttpResponse<OrderRentSubmitEntity>> submitRentOrder(@Field("amount") double amount,
                                                                    @Field("orderCarCollIds") String orderCarCollIds,
                                                                    @Field("oauthToken") String oauthToken);

    /**
     * 融资申请结果查询
     */
    @GET(RENT_QUERY_RESULT_URL)
    Observable<HttpResponse<CommitQueryResultEntity>> queryRentResult(@Query("isLast") int isLast,
                                                                      @Query("orderNo") String orderNo,
                                                                      @Query("oauthToken") String oauthToken);
}
