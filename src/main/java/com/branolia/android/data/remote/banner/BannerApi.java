/*
 * Declares the banner endpoint, a GET with no oauthToken or other parameter that returns a list of
 * banners.
 */
package com.branolia.android.data.remote.banner;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BannerEntity;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface BannerApi {

    String basePath = "/api/app/banner/";
    String bannersPath = basePath + "getBanner.json";

    @GET(bannersPath)
    Observable<HttpResponse<List<BannerEntity>>> fetchBanners();
}
