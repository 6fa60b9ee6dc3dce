/*
 * Holds one page of self-inspection rows under data, plus the lastPage flag that ends paging. Each
 * row is only an id and a creation date.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of findList (header "findList"): one page of self-inspection records.
 */
public class FindListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * False unless it is set, so a missing flag reads as more pages to come.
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
            private String createDate;

            public String getId() {
                return id;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
