/*
 * Generic wrapper for an error code, a message and a payload of type T; the error accessors read
 * and write the fields error_code and msg under different names.
 */
package com.cyrelor.word.bean;

public class BaseData<T> {

    public int error_code;
    public T data;
    public String msg;

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

    public void setErrorMsg(String msg) {
        this.msg = msg;
    }
}
