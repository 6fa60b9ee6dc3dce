package com.quavalia.myapplication.net;

public class HttpUrl {
    /** The server address: the system property "app.server" where it is set, else the code's address. */
public static final String BASE_URL = System.getProperty("app.server", "http://203.0.113.10:10002/");
    public static final String BASE_IMG_URL = BASE_URL;

}
