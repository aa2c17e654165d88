/*
 * Pairs an int code with an untyped Object payload that callers must cast. The no-arg constructor
 * leaves code 0 and data null. Serializing fails unless data is Serializable.
 */
package com.zaldarix.protocol;

/**
 * 接受数据的包装类
 */
public class ResultWrapper extends BaseSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * 数据
     */
    private Object data;
    /**
     * 状态
     */
    private int code;

    public ResultWrapper(int code, Object data) {
        this.data = data;
        this.code = code;
    }

    public ResultWrapper() {

    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
