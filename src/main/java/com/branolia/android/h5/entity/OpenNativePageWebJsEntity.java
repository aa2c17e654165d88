/*
 * Bridge request for openNativePage: type names the native page from ProtocolConstants.PageNames,
 * and data may carry JSON. executeDo starts the login screen for login, checks a product id for
 * productDetail and accepts everything else.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;
import android.text.TextUtils;

import com.branolia.android.h5.ProtocolConstants;
import com.branolia.android.ui.module.login.LoginActivity;
import com.google.gson.Gson;

/**
 * 请求协议action  打开原生页面
 */
public class OpenNativePageWebJsEntity extends NativeToJsBaseEntity {

    /**
     * Filled by reflection from the query parameters of the same names; left without initializers
     * so construction does not reset them.
     */
    private String type;
    private String url;
    private String data;

    public OpenNativePageWebJsEntity(String url) {
        super(url, OpenNativePageWebJsEntity.class);
    }


    /**
     * 页面名称 pageName
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 页面名称 pageName
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 处理js action
     *
     * @param context
     * @return true 已处理（默认action） false 不处理（数据异常或不匹配action）
     */
    @Override
    public boolean executeDo(Activity context) {

        // Comparison is exact and case-sensitive; a null type matches nothing and falls through to
        // the final true.
        if (TextUtils.equals(getType(), ProtocolConstants.PageNames.LOGIN)) {

            LoginActivity.start(context);

            return true;
        } else if (TextUtils.equals(getType(), ProtocolConstants.PageNames.PRODUCT_DETAIL)) {
            // data is parsed as JSON into ProductDetail: {"proId":"12"} returns true and {}
            // returns false. No screen is opened in this branch.
            ProductDetail mProductDetail = new Gson().fromJson(getData(), ProductDetail.class);

            return !TextUtils.isEmpty(mProductDetail.proId);
        } else if (TextUtils.equals(getType(), ProtocolConstants.PageNames.PRODUCT_LIST)) {

            return true;
        } else if (TextUtils.equals(getType(), ProtocolConstants.PageNames.SEE_PICTURE)) {
            return true;
        } else if (TextUtils.equals(getType(), ProtocolConstants.PageNames.HOME)) {
            return true;
        }
        if (TextUtils.equals(getType(), ProtocolConstants.PageNames.REAL_NAME_PAGE)) {
            return true;
        }


        // Unknown page names, including a missing type, are also reported handled.
        return true;
    }


    /**
     * 打开原生pageName 详情
     */
    public class ProductDetail {
        /**
         * 项目id
         */
        private String proId;

    }


    /**
     * 投资记录
     */
    public class InvestRecord {
        /**
         * 项目id
         */
        private String proId;
    }


    /**
     * 图片详情
     */
    public class SeePicture {
        private String all;
        private String current;

    }


}
