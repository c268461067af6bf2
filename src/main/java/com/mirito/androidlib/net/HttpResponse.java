/*
 * Holds one server reply: a status code, a message and a typed result, read through getters.
 * Nothing in this class assigns the fields, so they are filled from outside it.
 */
package com.mirito.androidlib.net;

/**
 * 服务端统一返回格式：status 为 0 表示成功
 */
public class HttpResponse<T> {

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", msg=" + msg + ", result=" + result + "}";
    }
}
