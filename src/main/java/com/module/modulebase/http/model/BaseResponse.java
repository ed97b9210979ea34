/*
 * Envelope of every API answer, filled by Gson: a numeric code (10000 = success, see RxUtils), the
 * server's message and error texts, and the payload of type T.
 */
package com.module.modulebase.http.model;

public class BaseResponse<T> {

    private int code;
    private String msg;
    private String error;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
