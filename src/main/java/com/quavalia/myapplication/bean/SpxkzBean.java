/*
 * Wraps a single DataBean of four text fields under one data property, extending HttpBaseBean.
 * Callers read the values through getData() and then the getter for each field.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

public class SpxkzBean extends HttpBaseBean {

    /**
     * This stays null until it is set, so check getData() for null before calling the inner
     * getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four values are stored as plain Strings, with no parsing or format check, and rqYxqz is
     * no exception.
     */
    public static class DataBean {

        private String qyzwmc;
        private String xkzbh;
        private String tyshxydm;
        private String rqYxqz;

        public String getQyzwmc() {
            return qyzwmc;
        }

        public void setQyzwmc(String qyzwmc) {
            this.qyzwmc = qyzwmc;
        }

        public String getXkzbh() {
            return xkzbh;
        }

        public void setXkzbh(String xkzbh) {
            this.xkzbh = xkzbh;
        }

        public String getTyshxydm() {
            return tyshxydm;
        }

        public void setTyshxydm(String tyshxydm) {
            this.tyshxydm = tyshxydm;
        }

        public String getRqYxqz() {
            return rqYxqz;
        }

        public void setRqYxqz(String rqYxqz) {
            this.rqYxqz = rqYxqz;
        }
    }
}
