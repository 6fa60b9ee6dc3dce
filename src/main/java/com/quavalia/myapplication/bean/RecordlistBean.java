/*
 * Holds one page of inspection records, parsed from either the recordlist or the informlist reply.
 * Because both replies share this class, a field change here affects both. data carries lastPage
 * and a list of records, each with ids, inspectors, an inform date, tasks and a hasIssue flag.
 * Every field is read-only and filled by name from the JSON.
 */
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

    public static class DataBean {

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

        public static class ListBean {

            private String id;
            private String inspectionsId;
            /**
             * inspectors and tasks are JSON arrays of strings. Each is null when absent and may
             * also be empty.
             */
            private List<String> inspectors;
            private String informDate;
            private List<String> tasks;
            /**
             * A text flag, not a boolean; compare it as a string.
             */
            private String hasIssue;

            public String getId() {
                return id;
            }

            public String getInspectionsId() {
                return inspectionsId;
            }

            public List<String> getInspectors() {
                return inspectors;
            }

            public String getInformDate() {
                return informDate;
            }

            public List<String> getTasks() {
                return tasks;
            }

            public String getHasIssue() {
                return hasIssue;
            }
        }
    }
}
