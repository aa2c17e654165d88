/*
 * Two read-only strings, url and linkUrl; there are no setters or constructor taking them, so they
 * stay null unless filled by reflection.
 */
package com.branolia.android.model.entity;

/**
 * 首页轮播图
 */
public class BannerEntity {
    private String url;
    private String linkUrl;

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
