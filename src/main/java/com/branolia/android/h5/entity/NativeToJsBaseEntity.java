/*
 * Parses a bridge URL into an entity as soon as it is constructed. The text after the first "//"
 * up to "?" becomes the action, and the query becomes subStringResult. Each name=value pair is
 * either stored as the success or error callback, or written by reflection into the same-named
 * field of the concrete subclass. Subclasses pass their own class and override executeDo to act on
 * those fields.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;
import android.text.TextUtils;

import com.branolia.android.h5.ProtocolConstants;
import com.branolia.android.util.StringUtils;

import java.lang.reflect.Field;

/**
 * 定义native调用的协议池子
 * <p>
 * 只用于提供方法和字段的赋值，以及解析
 */
public class NativeToJsBaseEntity {

    /**
     * 原生的借口/参数
     */
    private String subStringResult = "";

    /**
     * 请求协议action
     */
    private String aciton;

    /**
     * 监测是否是规定协议
     */
    private boolean isDoJsToAppProtocol;

    /**
     * 成功
     */
    private String success;
    /**
     * 失败
     */
    private String error;

    /**
     * Runs while the subclass is still being constructed. Subclass fields that receive parsed
     * values must have no initializer, or it would overwrite them.
     */
    public NativeToJsBaseEntity(String url, Class<? extends NativeToJsBaseEntity> mClass) {
        parseProtocol(url, mClass);
    }


    /**
     * 处理js action  子类可以复写，默认返回成功
     *
     * @param context
     * @return true 已处理（默认action） false 不处理（数据异常或不匹配action）
     */
    protected boolean executeDo(Activity context) {

        return true;
    }


    public String getSubStringResult() {
        return subStringResult;
    }

    public void setSubStringResult(String subStringResult) {
        this.subStringResult = subStringResult;
    }

    public String getAciton() {
        return aciton;
    }

    public void setAciton(String aciton) {
        this.aciton = aciton;
    }

    public boolean isDoJsToAppProtocol() {
        return isDoJsToAppProtocol;
    }

    public void setIsDoJsToAppProtocol(boolean isDoJsToAppProtocol) {
        this.isDoJsToAppProtocol = isDoJsToAppProtocol;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * 翻译url
     *
     * @param mClass 必须是 NativeToJsBaseEntity 的子类
     * @param url
     */
    private void parseProtocol(String url, Class<? extends NativeToJsBaseEntity> mClass) {

        // An empty URL or null class leaves the flag false, the action null and subStringResult
        // empty.
        if (!TextUtils.isEmpty(url) && mClass != null) {
            decordUrlToBean(url);
            decordUrlToBeanSon(mClass);
        }
    }

    /**
     * 第一个层级
     *
     * @param url
     */
    private void decordUrlToBean(String url) {

        if (url.contains(ProtocolConstants.SCHEME)) {
            setIsDoJsToAppProtocol(true);
            int startIndex = url.indexOf("//");
            // Example: SCHEME + "history?go=-1" gives action "history" and subStringResult
            // "go=-1". With no "?" the action runs to the end, and Math.min keeps the start in
            // bounds, giving an empty subStringResult.
            int endIndex = url.indexOf("?") < 0 ? url.length() : url.indexOf("?"); // 没有参数时action到结尾
            String aciton = url.substring(startIndex + 2, endIndex);
            String subStringResult = url.substring(Math.min(endIndex + 1, url.length()));
            setAciton(aciton);
            setSubStringResult(subStringResult);
        } else {
            setIsDoJsToAppProtocol(false);
        }
    }

    /**
     * @param mClass 必须是 NativeToJsBaseEntity 的子类
     */
    private void decordUrlToBeanSon(Class<? extends NativeToJsBaseEntity> mClass) {
        String subString = getSubStringResult();
        // Splitting an empty string yields one empty segment, which has no "=" and ends the loop,
        // so non-bridge URLs set nothing.
        String[] paramArr = subString.split("&");

        // Only fields declared on the concrete class are matched, not inherited ones, so success
        // and error are caught by name below instead.
        Field[] fields = mClass.getDeclaredFields();

        for (int i = 0; i < paramArr.length; i++) {
            String singleParamStr = paramArr[i];
            int idx = singleParamStr.indexOf("=");
            // Parsing stops at the first segment without "=", and later pairs are ignored. A
            // repeated name is written again, so the last value wins.
            if (idx < 0) {
                break;
            }
            String parmaName = singleParamStr.substring(0, idx);
            String parmaValue = singleParamStr.substring(idx + 1);
            parmaValue = StringUtils.urlDecode(parmaValue);


            if (TextUtils.equals(parmaName, ProtocolConstants.SUCCESS)) {
                setSuccess(parmaValue);
                continue;
            } else if (TextUtils.equals(parmaName, ProtocolConstants.ERROR)) {
                setError(parmaValue);
                continue;
            }


            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                String keyName = field.getName();

                if (TextUtils.equals(parmaName, keyName)) {//匹配本类字段
                    Field mfield;
                    try {
                        mfield = mClass.getDeclaredField(keyName);
                        mfield.setAccessible(true);
                        // The value is always a String, so a field of another type throws
                        // IllegalArgumentException. The exception is printed and the field is left
                        // as is.
                        mfield.set(this, parmaValue);

                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
