/*
 * Wraps one LoginBeanData as entUser inside an HttpBaseBean subclass; it stays null until set.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

public class FindMeBean extends HttpBaseBean {

    LoginBeanData entUser;

    public LoginBeanData getEntUser() {
        return entUser;
    }

    public void setEntUser(LoginBeanData entUser) {
        this.entUser = entUser;
    }
}
