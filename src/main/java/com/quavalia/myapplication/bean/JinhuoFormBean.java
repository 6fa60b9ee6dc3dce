/*
 * Carries a list of SealFormBean.XstjlistBean rows on top of the HttpBaseBean fields.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

public class JinhuoFormBean extends HttpBaseBean {

    /**
     * The field is named jhtjlist, but its accessors are named Xstjlist.
     */
    private List<SealFormBean.XstjlistBean> jhtjlist;

    public List<SealFormBean.XstjlistBean> getXstjlist() {
        return jhtjlist;
    }

    public void setXstjlist(List<SealFormBean.XstjlistBean> jhtjlist) {
        this.jhtjlist = jhtjlist;
    }
}
