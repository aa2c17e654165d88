package com.branolia.android.data.remote.banner;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BannerEntity;

import java.util.List;

import retrofit2.http.GET;

import rx.g_2;

public interface BannerApi {

    String basePath = "/api/app/banner/";
    String bannersPath = basePath + "getBanner.json";

    /**
     * Takes no oauthToken, so banners are fetched without the user's token.
     */
    @GET(bannersPath)
    g_2<HttpResponse<List<BannerEntity>>> fetchBanners();
}
