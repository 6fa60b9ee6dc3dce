/*
 * Holds one return parsed from the returnOrderinfoGetdetail reply, kept under data. The header
 * gives the order number, trade date, and the buyer's and seller's names, contact persons and
 * phones. orderItems reuses the batch row class ProductBatchInfoListBean.InfoBean.ListBean, so
 * each item is parsed by that class's field names. Every field is read-only.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of returnOrderinfoGetdetail (header "returnOrderinfoGetdetail"): one return and its
 * items, which have the shape of batch rows.
 */
public class ReturnOrderinfoGetdetailBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        private String tradeDate;
        private String buyerName;
        private String buyerPerson;
        private String buyerPhone;
        private String sellerName;
        private String sellerPerson;
        private String sellerPhone;
        /**
         * Shares its type with the batch rows, so changes to that class change these items too.
         * Null when "orderItems" is absent.
         */
        private List<ProductBatchInfoListBean.InfoBean.ListBean> orderItems;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerPerson() {
            return buyerPerson;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerPerson() {
            return sellerPerson;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public List<ProductBatchInfoListBean.InfoBean.ListBean> getOrderItems() {
            return orderItems;
        }
    }
}
