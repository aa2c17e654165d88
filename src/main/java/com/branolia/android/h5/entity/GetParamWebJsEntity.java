/*
 * Bridge request for the getParam action. The inherited parser fills type and data from the query
 * string, and executeDo turns data into a ShareBean when type is share.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 请求协议action  获取参数
 */
public class GetParamWebJsEntity extends NativeToJsBaseEntity {

    /**
     * 获取参数--分享
     */
    public static final String TYPE_SHARE = "share";


    /**
     * Set by name through reflection while the superclass constructor runs. Like data and
     * mShareBean it has no initializer, so the parsed value is not reset when this subclass's own
     * fields initialize.
     */
    public String type;
    private String data;
    private ShareBean mShareBean;

    public GetParamWebJsEntity(String url) {
        super(url, GetParamWebJsEntity.class);


    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ShareBean getmShareBean() {
        return mShareBean;
    }

    public void setmShareBean(ShareBean mShareBean) {
        this.mShareBean = mShareBean;
    }

    @Override
    public boolean executeDo(Activity context) {


        // An absent or empty data parameter returns false without parsing. Any other type with
        // data still returns the base result, true, but leaves mShareBean unset.
        if (!TextUtils.isEmpty(getData())) {
            if (TextUtils.equals(getType(), TYPE_SHARE)) {
                mShareBean = new Gson().fromJson(getData(), ShareBean.class);
            }
            return super.executeDo(context);
        }


        return false;
    }


    /**
     * 分享
     */
    public static class ShareBean {
        /**
         * 标题
         */
        public String title;
        /**
         * 链接
         */
        public String link;
        /**
         * 描述
         */
        public String desc;
        /**
         * 图片地址
         */
        public String imgUrl;

        /**
         * 数据地址
         */
        public String dataUrl;


        public ShareBean(String title, String link, String desc, String imgUrl) {
            this.title = title;
            this.link = link;
            this.desc = desc;
            this.imgUrl = imgUrl;
        }
    }
}
