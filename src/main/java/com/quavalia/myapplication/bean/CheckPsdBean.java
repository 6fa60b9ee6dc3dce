package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of checkPwd (header "checkPwd"): the token that the password and phone change
 * screens send next.
 */
public class CheckPsdBean extends HttpBaseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
