package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of recordlist and of informlist (headers "recordlist", "informlist"): one page of
 * inspection records.
 */
public class RecordlistBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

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
            private String inspectionsId;
            private List<String> inspectors;
            private String informDate;
            private List<String> tasks;
            private String hasIssue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInspectionsId() {
                return inspectionsId;
            }

            public void setInspectionsId(String inspectionsId) {
                this.inspectionsId = inspectionsId;
            }

            public List<String> getInspectors() {
                return inspectors;
            }

            public void setInspectors(List<String> inspectors) {
                this.inspectors = inspectors;
            }

            public String getInformDate() {
                return informDate;
            }

            public void setInformDate(String informDate) {
                this.informDate = informDate;
            }

            public List<String> getTasks() {
                return tasks;
            }

            public void setTasks(List<String> tasks) {
                this.tasks = tasks;
            }

            public String getHasIssue() {
                return hasIssue;
            }

            public void setHasIssue(String hasIssue) {
                this.hasIssue = hasIssue;
            }
        }
    }
}
