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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String informDoc;
        private String isUpdate;
        private String dissent;
        private List<String> photosList;

        public String getInformDoc() {
            return informDoc;
        }

        public void setInformDoc(String informDoc) {
            this.informDoc = informDoc;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getDissent() {
            return dissent;
        }

        public void setDissent(String dissent) {
            this.dissent = dissent;
        }

        public List<String> getPhotosList() {
            return photosList;
        }

        public void setPhotosList(List<String> photosList) {
            this.photosList = photosList;
        }
    }
}
