/*
 * Holds one purchase record parsed from the recordDetailList reply, kept under info. The header
 * gives the document number, transaction date, supplier id and name, seller, seller's phone and
 * payment method. details reuses ProductBatchInfoListBean.InfoBean.ListBean, so each item is
 * parsed with that class's field names.
 */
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

    public static class InfoBean {

        private String documentNum;
        private String transactionDate;
        private String supplierId;
        private String supplierName;
        private String seller;
        private String sellerTel;
        /**
         * Plain text; no fixed set of payment values is checked here.
         */
        private String paymentMethod;
        /**
         * Typed as the batch row class, so adding or renaming a field there changes what these
         * items read too. Null when "details" is absent.
         */
        private List<ProductBatchInfoListBean.InfoBean.ListBean> details;

        public String getDocumentNum() {
            return documentNum;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSeller() {
            return seller;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public List<ProductBatchInfoListBean.InfoBean.ListBean> getDetails() {
            return details;
        }
    }
}
