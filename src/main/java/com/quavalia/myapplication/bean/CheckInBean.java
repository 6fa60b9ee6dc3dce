package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of checkIn (header "checkIn"): the token for the chosen company and its user row,
 * which has the same fields as a login row.
 */
public class CheckInBean extends HttpBaseBean {

    private String token;
    private LoginBean.DataBean data;

    public String getToken() {
        return token;
    }

    public LoginBean.DataBean getData() {
        return data;
    }
}
