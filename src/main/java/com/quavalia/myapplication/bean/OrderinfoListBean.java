/*
 * Holds one page of orders parsed from the orderinfoList reply. data carries lastPage and a list
 * of order summaries, each with id, order number, seller name, creation date and status as
 * strings. Every field is read-only and filled by name from the JSON.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of orderinfoList (header "orderinfoList"): one page of orders.
 */
public class OrderinfoListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A primitive boolean, so it reads false when the key is missing, meaning a reply without
         * it looks like more pages follow.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String orderNo;
            private String sellerName;
            private String createDate;
            /**
             * Plain text; no set of allowed status values is enforced here.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getSellerName() {
                return sellerName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
