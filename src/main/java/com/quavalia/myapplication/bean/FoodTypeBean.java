package com.quavalia.myapplication.bean;

import java.util.List;

/**
 * A group of product types shown by FoodTypeAdapter: a title and its entries.
 */
public class FoodTypeBean {

    private String description;
    private List<RecallResonBean.DataBean> list;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<RecallResonBean.DataBean> getList() {
        return list;
    }

    public void setList(List<RecallResonBean.DataBean> list) {
        this.list = list;
    }
}
