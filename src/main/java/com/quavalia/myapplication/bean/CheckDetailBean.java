package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of recdetails (header "recdetails"): the address of the record page.
 */
public class CheckDetailBean extends HttpBaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
