/*
 * Holds one notice from an HttpBaseBean reply: the notice text, an isUpdate string, the dissent
 * text and a list of photo Strings.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of inform (header "inform"): one notice and the answer given to it.
 */
public class InfomationBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String informDoc;
        /**
         * A String, not a boolean, so tests compare its text rather than reading it as true or
         * false.
         */
        private String isUpdate;
        private String dissent;
        private List<String> photosList;

        public String getInformDoc() {
            return informDoc;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getDissent() {
            return dissent;
        }

        public List<String> getPhotosList() {
            return photosList;
        }
    }
}
