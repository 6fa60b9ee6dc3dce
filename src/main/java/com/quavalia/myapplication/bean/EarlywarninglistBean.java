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

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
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

            public void setId(String id) {
                this.id = id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getDisabledFlag() {
                return disabledFlag;
            }

            public void setDisabledFlag(String disabledFlag) {
                this.disabledFlag = disabledFlag;
            }
        }
    }
}
