/*
 * Declares the product endpoints: a paged list, one product's detail, its price options, and a
 * detail looked up by both a price id and a product id. Only fetchWaitSubmitDetail sends the
 * oauthToken; the other GET requests are keyed only by ids or page numbers.
 */
package com.branolia.android.data.remote.product;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.CarRentEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.PriceEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ProductApi {

    String basePath = "/api/app/pro/";

    String listPath = basePath + "list.json";
    String detailPath = basePath + "detail.json";
    String pricesPath = basePath + "prices.json";
    String waitSubmitDetailPath= basePath + "waitSubmitDetail.json";

    /**
     * currentPage and pageSize go out as query parameters, and ProductService always requests 20
     * items per page.
     */
    @GET(listPath)
    Observable<HttpResponse<ListEntity<CarEntity>>> fetchProductList(@Query("currentPage") int currentPage,
                                                              @Query("pageSize") int pageSize);

    @GET(detailPath)
    Observable<HttpResponse<CarEntity>> fetchProductDetail(@Query("id") long id);

    @GET(waitSubmitDetailPath)
    Observable<HttpResponse<CarRentEntity>> fetchWaitSubmitDetail(@Query("oauthToken") String oauthToken,
                                                           @Query("priceId") long priceId,
                                                           @Query("productId") long productId);

    @GET(pricesPath)
    Observable<HttpResponse<List<PriceEntity>>> fetchPrices(@Query("productId") long productId);
}
