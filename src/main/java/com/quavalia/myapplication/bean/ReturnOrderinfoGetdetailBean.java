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

    public void setData(DataBean data) {
        this.data = data;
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
        private List<ProductBatchInfoListBean.InfoBean.ListBean> orderItems;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerPerson() {
            return buyerPerson;
        }

        public void setBuyerPerson(String buyerPerson) {
            this.buyerPerson = buyerPerson;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public void setBuyerPhone(String buyerPhone) {
            this.buyerPhone = buyerPhone;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSellerPerson() {
            return sellerPerson;
        }

        public void setSellerPerson(String sellerPerson) {
            this.sellerPerson = sellerPerson;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }

        public List<ProductBatchInfoListBean.InfoBean.ListBean> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<ProductBatchInfoListBean.InfoBean.ListBean> orderItems) {
            this.orderItems = orderItems;
        }
    }
}
