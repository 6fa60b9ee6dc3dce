/*
 * Models a response carrying a single entity record: the HttpBaseBean subclass holds one nested
 * DataBean whose fields store identifiers, dates, contact and scope text. Values are plain
 * getter/setter pairs with no validation or conversion, so callers parse any dates or counts
 * themselves.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

public class EntBean extends HttpBaseBean {

    /**
     * Stays null until setData is called, so readers must check it before dereferencing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer EntBean; its fields overlap
     * FindEntBean.EntlistBean, but only this one has createMillisecond.
     */
    public static class DataBean {

        private String id;
        /**
         * The only non-String field; as a primitive it reads false until set, never null.
         */
        private boolean isNewRecord;
        private String createDate;
        private String updateDate;
        /**
         * Held as text rather than a long, so arithmetic needs Long.parseLong, which throws on
         * null or non-numeric content.
         */
        private String createMillisecond;
        private String commonName;
        private String commonOploc;
        private String commonLename;
        private String commonTel;
        private String commonBusscope;
        private String commonOpetype;
        private String getiFamilymem;
        private String laterUniscid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The doubled Is prefix follows the bean rule of is plus the capitalized field name, so
         * introspection derives the property name isNewRecord again.
         */
        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCreateMillisecond() {
            return createMillisecond;
        }

        public void setCreateMillisecond(String createMillisecond) {
            this.createMillisecond = createMillisecond;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getCommonOploc() {
            return commonOploc;
        }

        public void setCommonOploc(String commonOploc) {
            this.commonOploc = commonOploc;
        }

        public String getCommonLename() {
            return commonLename;
        }

        public void setCommonLename(String commonLename) {
            this.commonLename = commonLename;
        }

        public String getCommonTel() {
            return commonTel;
        }

        public void setCommonTel(String commonTel) {
            this.commonTel = commonTel;
        }

        public String getCommonBusscope() {
            return commonBusscope;
        }

        public void setCommonBusscope(String commonBusscope) {
            this.commonBusscope = commonBusscope;
        }

        public String getCommonOpetype() {
            return commonOpetype;
        }

        public void setCommonOpetype(String commonOpetype) {
            this.commonOpetype = commonOpetype;
        }

        /**
         * Accessor name is get plus the capitalized field, which itself starts with get, hence
         * getGetiFamilymem.
         */
        public String getGetiFamilymem() {
            return getiFamilymem;
        }

        public void setGetiFamilymem(String getiFamilymem) {
            this.getiFamilymem = getiFamilymem;
        }

        public String getLaterUniscid() {
            return laterUniscid;
        }

        public void setLaterUniscid(String laterUniscid) {
            this.laterUniscid = laterUniscid;
        }
    }
}
