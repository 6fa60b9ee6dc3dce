package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of recordDetailList (header "recordDetailList"): one purchase record and its
 * items, which have the shape of batch rows.
 */
public class RecordDetailListBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String documentNum;
        private String transactionDate;
        private String supplierId;
        private String supplierName;
        private String seller;
        private String sellerTel;
        private String paymentMethod;
        private List<ProductBatchInfoListBean.InfoBean.ListBean> details;

        public String getDocumentNum() {
            return documentNum;
        }

        public void setDocumentNum(String documentNum) {
            this.documentNum = documentNum;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public void setSellerTel(String sellerTel) {
            this.sellerTel = sellerTel;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public List<ProductBatchInfoListBean.InfoBean.ListBean> getDetails() {
            return details;
        }

        public void setDetails(List<ProductBatchInfoListBean.InfoBean.ListBean> details) {
            this.details = details;
        }
    }
}
