/*
 * Generic envelope parsed from every server reply; code is kept as a String, and data takes the
 * payload type each API names, for example UpdateFileEntity.
 */
package com.branolia.android.model;

/**
 * 服务器返回的统一结构：{"code":..,"msg":..,"data":..}
 */
public class HttpResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
