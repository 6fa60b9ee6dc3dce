/*
 * Holds one page of sales parsed from the productSalesInfoList reply, kept under info. info
 * carries lastPage and a list of sales, each with id, order number, next wholesaler, creation date
 * and an int checkFlag. Every field is read-only and filled by name from the JSON.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of productSalesInfoList (header "productSalesInfoList"): one page of sales.
 */
public class ProductSalesInfoListBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Reads false when the key is missing, so absence looks like more pages follow.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One sale. checkFlag 0 means not yet checked.
         */
        public static class ListBean {

            private String id;
            private String orderNumber;
            private String nextWholesaler;
            private String createDate;
            /**
             * A primitive int, so a reply without "checkFlag" leaves it at 0 and the sale reads as
             * not yet checked.
             */
            private int checkFlag;

            public String getId() {
                return id;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getNextWholesaler() {
                return nextWholesaler;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getCheckFlag() {
                return checkFlag;
            }
        }
    }
}
