/*
 * Adapts ProductApi for callers through a lazily created shared instance and passes each request
 * Observable with its callback to the inherited execute. Most methods forward one request.
 * getCarDetail instead zips the product-detail and price requests for the same id into a single
 * CarDetailEntity response, so one Observable reaches execute. getWaitSubmitDetail is the only
 * method here that reads the token from AppPrefs.
 */
package com.branolia.android.data.remote.product;

import android.content.Context;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.ResultCode;
import com.branolia.android.model.entity.CarDetailEntity;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.CarRentEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.PriceEntity;

import java.lang.ref.SoftReference;
import java.util.List;

import retrofit2.Retrofit;

import rx.functions.Func2;
import rx.Observable;
import rx.Subscription;

public class ProductService extends BaseApi {

    private ProductApi api;

    private static ProductService instance;

    /**
     * The first call decides which Retrofit is used, and every call overwrites the static
     * appContext.
     */
    public static ProductService getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<>(new ProductService(context, retrofit)).get();
        }
        appContext = context;
        return instance;
    }

    private ProductService(Context context, Retrofit retrofit) {
        super(context);
        this.api = retrofit.create(ProductApi.class);
    }

    public Subscription getProductList(int page, ResponseCallback<HttpResponse<ListEntity<CarEntity>>>
            callback) {
        // The page size is set to 20 here; callers choose only the page number, which is sent
        // unchanged as currentPage.
        return execute(api.fetchProductList(page, 20), callback);
    }

    public Subscription getProductDetail(long id, ResponseCallback<HttpResponse<CarEntity>> callback) {
        return execute(api.fetchProductDetail(id), callback);
    }

    public Subscription getPrices(long productId, ResponseCallback<HttpResponse<List<PriceEntity>>> callback) {
        return execute(api.fetchPrices(productId), callback);
    }

    /**
     * The same id is sent as the id for the detail request and as productId for the prices
     * request, so it must identify a product.
     */
    public Subscription getCarDetail(long id, ResponseCallback<HttpResponse<CarDetailEntity>> callback) {

        // Combines product detail and prices into one response; null unless both succeeded.
        return execute(Observable.zip(api.fetchProductDetail(id), api.fetchPrices(id),
                new Func2<HttpResponse<CarEntity>, HttpResponse<List<PriceEntity>>, HttpResponse<CarDetailEntity>>() {
                    // Observable.zip pairs the first response from each request and calls this
                    // function once with both. If either request errors, zip passes on the error
                    // and this function is not called.
                    @Override
                    public HttpResponse<CarDetailEntity> call(HttpResponse<CarEntity> carEntityHttpResponse, HttpResponse<List<PriceEntity>> priceEntities) {
                        // A null left here is emitted to execute as an ordinary item, not as an
                        // error.
                        HttpResponse<CarDetailEntity> carDetailEntity = null;
                        if (null != carEntityHttpResponse &&
                                ResultCode.isResultCodeSuccess(carEntityHttpResponse.getCode()) && null != priceEntities && ResultCode.isResultCodeSuccess(priceEntities.getCode())) {
                            carDetailEntity = new HttpResponse<>();
                            // The code and message are copied from the product-detail response
                            // only; the prices response's message is dropped once both codes count
                            // as success.
                            carDetailEntity.setCode(carEntityHttpResponse.getCode());
                            carDetailEntity.setMsg(carEntityHttpResponse.getMsg());
                            CarDetailEntity detailEntity = new CarDetailEntity();
                            detailEntity.setCarEntity(carEntityHttpResponse.getData());
                            detailEntity.setPrices(priceEntities.getData());
                            carDetailEntity.setData(detailEntity);
                        }
                        return carDetailEntity;
                    }
                }), callback);

    }

    public Subscription getWaitSubmitDetail(long priceId, long productId,
                                 ResponseCallback<HttpResponse<CarRentEntity>> callback) {
        // priceId is sent before productId to match the interface's parameter order. Swapping the
        // two long arguments at a call site would still compile without any error.
        return execute(api.fetchWaitSubmitDetail(AppPrefs.getOauthToken(), priceId, productId), callback);
    }
}
