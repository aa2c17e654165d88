/*
 * Answers a page's request for app information. The query flags facility, user and protocol are
 * each true only for the text "true" in any case. They choose which sections
 * createWebViewToAppGetAppInfoObject puts into a JSONObject. Each section is a Gson-serialized
 * helper object, so its JSON keys are the helper's field names.
 */
package com.branolia.android.h5.entity;

import android.content.Context;

import com.branolia.android.h5.ProtocolConstants;
import com.branolia.android.util.AppUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewToAppGetAppInfoEntity extends NativeToJsBaseEntity {
    String facility;

    public WebViewToAppGetAppInfoEntity(String url) {
        //url赋值
        super(url, WebViewToAppGetAppInfoEntity.class);
    }

    /**
     * 是否获取设备信息
     *
     * @return
     */
    public boolean getFacility() {
        // Boolean.parseBoolean gives false for null, so an absent flag leaves the section out.
        return Boolean.parseBoolean(facility);
    }

    public void setFacility(String facility) {

        this.facility = facility;
    }

    /**
     * 是否获取用户信息
     */
    String user;

    public boolean getUser() {
        return Boolean.parseBoolean(user);
    }

    public void setUser(String user) {
        this.user = user;
    }


    /**
     * 是否获取协议信息
     */
    String protocol;

    public boolean getProtocol() {
        return Boolean.parseBoolean(protocol);
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * 获取appinfo 的json
     *
     * @return
     */
    public JSONObject createWebViewToAppGetAppInfoObject(Context context, WebViewToAppGetAppInfoEntity mFacility, String[] apisArr) {
        // Example: with user and protocol true and apis {"history"}, the result holds keys user
        // and protocol, the latter as {"version":"1.9","api":["history"]}.
        JSONObject appInfoResult = new JSONObject();
        Gson mGson = new Gson();


        //设备 设备类型  设备版本
        Facility mFacilityEntity = null;
        try {
            // If reading the version name throws, the facility section is omitted even when
            // requested.
            mFacilityEntity = new Facility(AppUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //用户手机号  用户标识
        User mUserEntity = new User();

        //主协议
        Protocol mProtocolEntity = new Protocol(apisArr);


        if (mFacility != null) {
            try {
                // The user flag is read from the mFacility argument, while facility and protocol
                // use this instance's own flags. A null argument returns an empty object.
                if (mFacility.getUser()) {
                    JSONObject userObject = new JSONObject();
                    userObject = new JSONObject(mGson.toJson(mUserEntity));
                    appInfoResult.put("user", userObject);
                }

                if (getFacility()) {
                    if (mFacilityEntity != null) {
                        JSONObject facilityObject = new JSONObject();
                        facilityObject = new JSONObject(mGson.toJson(mFacilityEntity));
                        appInfoResult.put("facility", facilityObject);
                    }
                }


                if (getProtocol()) {
                    JSONObject protocolObject = new JSONObject();
                    protocolObject = new JSONObject(mGson.toJson(mProtocolEntity));
                    appInfoResult.put("protocol", protocolObject);
                }


            } catch (JSONException e) {
                // Sections added before the failure stay in the returned object.
                e.printStackTrace();
            }

        }


        return appInfoResult;
    }

    /**
     * 用户手机号  用户标识
     */
    public class User {
        /**
         * 用户标识
         */
        String token;
        /**
         * 用户手机号
         */
        String userPhone;

    }


    /**
     * 主要是主协议
     */
    public class Protocol {
        String version;
        String[] api;

        /**
         * The version always comes from ProtocolConstants.VERSION, not from the caller.
         */
        public Protocol(String[] protocolSet) {
            this.api = protocolSet;
            this.version = ProtocolConstants.VERSION;
        }

    }


    /**
     * 设备->版本->类型
     */
    public class Facility {
        String version;
        /**
         * 设备类型（android|ios）
         */
        String type;

        public Facility(String version) {
            // Type is fixed to the Android platform name; version is the app version name passed
            // in.
            type = ProtocolConstants.PLATFORM_ANDROID;
            this.version = version;
        }

    }

}
