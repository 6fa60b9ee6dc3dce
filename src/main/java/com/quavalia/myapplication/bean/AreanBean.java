package com.quavalia.myapplication.bean;

import java.util.List;

/**
 * The province list read by AreaUtils from the asset info.txt ({"data":[...]}). No screen reads
 * a field of its rows.
 */
public class AreanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
