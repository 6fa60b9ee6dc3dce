package com.quavalia.myapplication.net;

public class HttpUrl {
public static final String BASE_URL = "http://203.0.113.10:10002/";
    public static final String BASE_IMG_URL = "http://203.0.113.10:10002/";

}
