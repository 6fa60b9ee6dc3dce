/*
 * Holds the returns list under data from an HttpBaseBean reply. Each row carries its id, order
 * number, buyer name, creation date and status, all as Strings. Unlike the paged list replies
 * here, it has no lastPage flag, so a pager cannot tell from this reply whether more rows exist.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of get_return_order_list (header "get_return_order_list"): returns sent to this
 * company.
 */
public class GetreturnorderListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String orderNo;
            private String buyerName;
            private String createDate;
            /**
             * status is a String, and any mapping of it to a label happens outside this class.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getBuyerName() {
                return buyerName;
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
