/*
 * Holds the customer list under data from an HttpBaseBean reply, with no paging flag. Each row has
 * an id, a buyer code and a buyer name, all Strings.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of the customer list (header "merchant").
 */
public class KehuListBean extends HttpBaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Null, not empty, when the reply has no list entry.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String buyerCode;
            private String buyerName;

            public String getId() {
                return id;
            }

            public String getBuyerCode() {
                return buyerCode;
            }

            public String getBuyerName() {
                return buyerName;
            }
        }
    }
}
