package com.quavalia.myapplication.net;

/**
 * Fields shared by every server reply: code (100 success, 101 forced logout, see BaseCallBack) and
 * message.
 */
public class HttpBaseBean {

    private int code;
    private String message;

    public HttpBaseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
