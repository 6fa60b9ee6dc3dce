package com.quavalia.myapplication.bean;

import java.util.List;

/**
 * Sent over EventBus from FoodSealProcumentActivity back to FoodSealListActivity: the picked
 * rows, the date, the customer name and code, and whether the sale may still be edited.
 */
public class FoodSealEventData {

    private List<ProductBatchInfoListBean.InfoBean.ListBean> list;
    private String date;
    private String userName;
    private String companyCode;
    private boolean isCanEdit;

    public FoodSealEventData(List<ProductBatchInfoListBean.InfoBean.ListBean> list, String date, String userName, String companyCode, boolean isCanEdit) {
        this.list = list;
        this.date = date;
        this.userName = userName;
        this.companyCode = companyCode;
        this.isCanEdit = isCanEdit;
    }

    public List<ProductBatchInfoListBean.InfoBean.ListBean> getList() {
        return list;
    }

    public String getDate() {
        return date;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }
}
