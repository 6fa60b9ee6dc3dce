/*
 * Bundles a batch list with a header of transfer details, for use as a save payload. The outer
 * object holds a Data header and a list of ListBean rows, and both are assigned as given. The
 * inner Data class is non-static, so creating one needs an existing ProductDetailInfoSaveData
 * instance, as in outer.new Data(...). Nothing here checks that the header totals agree with the
 * rows in the list.
 */
package com.quavalia.myapplication.bean;

import java.util.List;

public class ProductDetailInfoSaveData {
    Data data;
    /**
     * Holds the caller's list reference. The rows are not copied, so later edits to that list or
     * its rows show up here.
     */
    List<ProductBatchInfoListBean.InfoBean.ListBean> list;

    /**
     * Stores both arguments by reference, null included, and makes no check or copy.
     */
    public ProductDetailInfoSaveData(Data data, List<ProductBatchInfoListBean.InfoBean.ListBean> list) {
        this.data = data;
        this.list = list;
    }

    /**
     * Leaves data and list null until the setters are called.
     */
    public ProductDetailInfoSaveData() {
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<ProductBatchInfoListBean.InfoBean.ListBean> getList() {
        return list;
    }

    public void setList(List<ProductBatchInfoListBean.InfoBean.ListBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so every Data keeps a hidden reference to the outer instance that
     * created it. It has only the ten-argument constructor.
     */
    public class Data {
        String createID;	//创建人id都存
        String updateID;	//所有人id都存  创建人和更新人一样
        String nowWholesalerId;	//当前商id是谁就存谁
        String nowWholesaler;	//当前商家名字
        String nextWholesalerId;	//往下流转商家id
        String nextWholesaler;	//往下流转商家名字
        /**
         * socialCreditCode is kept as given, with no format check.
         */
        String socialCreditCode;
        String transactionDate;
        /**
         * Both totals are strings provided by the caller. They are not worked out from list or
         * from the rows' count or amount fields.
         */
        String totalCount;
        String totalMoney;

        /**
         * All ten parameters are Strings and are assigned by position. Swapping two arguments, for
         * example totalCount and totalMoney, compiles without error but stores each value in the
         * other field.
         */
        public Data(String createID, String updateID, String nowWholesalerId, String nowWholesaler, String nextWholesalerId, String nextWholesaler, String socialCreditCode, String transactionDate, String totalCount, String totalMoney) {
            this.createID = createID;
            this.updateID = updateID;
            this.nowWholesalerId = nowWholesalerId;
            this.nowWholesaler = nowWholesaler;
            this.nextWholesalerId = nextWholesalerId;
            this.nextWholesaler = nextWholesaler;
            this.socialCreditCode = socialCreditCode;
            this.transactionDate = transactionDate;
            this.totalCount = totalCount;
            this.totalMoney = totalMoney;
        }

        public String getNextWholesaler() {
            return nextWholesaler;
        }

        public void setNextWholesaler(String nextWholesaler) {
            this.nextWholesaler = nextWholesaler;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getCreateID() {
            return createID;
        }

        public void setCreateID(String createID) {
            this.createID = createID;
        }

        public String getUpdateID() {
            return updateID;
        }

        public void setUpdateID(String updateID) {
            this.updateID = updateID;
        }

        public String getNowWholesalerId() {
            return nowWholesalerId;
        }

        public void setNowWholesalerId(String nowWholesalerId) {
            this.nowWholesalerId = nowWholesalerId;
        }

        public String getSocialCreditCode() {
            return socialCreditCode;
        }

        public void setSocialCreditCode(String socialCreditCode) {
            this.socialCreditCode = socialCreditCode;
        }

        public String getNowWholesaler() {
            return nowWholesaler;
        }

        public void setNowWholesaler(String nowWholesaler) {
            this.nowWholesaler = nowWholesaler;
        }

        public String getNextWholesalerId() {
            return nextWholesalerId;
        }

        public void setNextWholesalerId(String nextWholesalerId) {
            this.nextWholesalerId = nextWholesalerId;
        }


    }
}
