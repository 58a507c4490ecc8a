package com.cyrelor.word.net2.jsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the config API replies: code (0 means new data, 1 means nothing changed), the
 * server's message (JSON "msg") and the payload.
 */
public class ApiResult<T> {
    public int code;
    @SerializedName("msg")
    public String message;
    public T data;
}
