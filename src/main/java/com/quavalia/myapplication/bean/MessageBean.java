package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of sendSms (header "sendSms"): the code sent to the phone.
 */
public class MessageBean extends HttpBaseBean {

    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }
}
