/*
 * Holds one page of warning rows from an HttpBaseBean reply, under info. The page has a list of
 * rows and a lastPage flag that tells a pager whether another page can be asked for. Row values
 * are Strings and are read back exactly as stored.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of earlywarninglist (header "earlywarninglist"): one page of warnings.
 */
public class EarlywarninglistBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Defaults to false when it is never set, so a reply without this field looks as if more
         * pages remain.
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
            private String companyName;
            private String questionType;
            private String createDate;
            private String disabledFlag;

            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getQuestionType() {
                return questionType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getDisabledFlag() {
                return disabledFlag;
            }
        }
    }
}
