/*
 * Models a response carrying a list of entity records: the HttpBaseBean subclass holds a List of
 * EntlistBean, each a flat set of String fields plus one boolean. Getters and setters pass values
 * and the list reference straight through, with no copying, validation or parsing, so whoever
 * fills or reads the list shares the same object.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

public class FindEntBean extends HttpBaseBean {


    /**
     * Null until setEntlist runs; an empty list and a null list are different states, and callers
     * iterating it must handle both.
     */
    private List<EntlistBean> entlist;

    public List<EntlistBean> getEntlist() {
        return entlist;
    }

    /**
     * Stores the caller's list itself, so later adds or removes on that list show up through
     * getEntlist, and the reverse.
     */
    public void setEntlist(List<EntlistBean> entlist) {
        this.entlist = entlist;
    }

    /**
     * Covers the fields of EntBean.DataBean except createMillisecond, and adds commonRegno,
     * commonApprno, commonEmpnum, commonCap, commonStatus, commonPostalcode, qiyeEmail, qiyeFax
     * and the four local fields, so the two classes cannot be swapped for each other.
     */
    public static class EntlistBean {

        private String id;
        /**
         * Primitive, so a record built without this value reports false rather than null.
         */
        private boolean isNewRecord;
        private String createDate;
        private String updateDate;
        private String commonRegno;
        private String commonName;
        private String commonOploc;
        private String commonLename;
        private String commonTel;
        private String commonApprno;
        /**
         * Numeric-looking fields such as this one and commonCap are kept as String, so any
         * arithmetic must parse them and handle null or empty text first.
         */
        private String commonEmpnum;
        private String commonCap;
        private String commonBusscope;
        private String commonStatus;
        private String commonPostalcode;
        private String commonOpetype;
        private String getiFamilymem;
        private String qiyeEmail;
        private String qiyeFax;
        /**
         * Kept as a String like localLat; converting with Double.parseDouble throws
         * NumberFormatException on malformed text and NullPointerException when null.
         */
        private String localLng;
        private String localLat;
        private String localLocaladm;
        /**
         * The type and name are split across two lines, but it is one ordinary String field.
         */
        private String
                localMakesign;
        private String laterUniscid;

        public String getId() {
            return id;
        }

        /**
         * Setters assign as given; no trimming or null checks happen anywhere in this class.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Named with a doubled Is because the field itself starts with is; introspection maps this
         * getter back to a property called isNewRecord.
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

        public String getCommonRegno() {
            return commonRegno;
        }

        public void setCommonRegno(String commonRegno) {
            this.commonRegno = commonRegno;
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

        public String getCommonApprno() {
            return commonApprno;
        }

        public void setCommonApprno(String commonApprno) {
            this.commonApprno = commonApprno;
        }

        public String getCommonEmpnum() {
            return commonEmpnum;
        }

        public void setCommonEmpnum(String commonEmpnum) {
            this.commonEmpnum = commonEmpnum;
        }

        public String getCommonCap() {
            return commonCap;
        }

        public void setCommonCap(String commonCap) {
            this.commonCap = commonCap;
        }

        public String getCommonBusscope() {
            return commonBusscope;
        }

        public void setCommonBusscope(String commonBusscope) {
            this.commonBusscope = commonBusscope;
        }

        public String getCommonStatus() {
            return commonStatus;
        }

        public void setCommonStatus(String commonStatus) {
            this.commonStatus = commonStatus;
        }

        public String getCommonPostalcode() {
            return commonPostalcode;
        }

        public void setCommonPostalcode(String commonPostalcode) {
            this.commonPostalcode = commonPostalcode;
        }

        public String getCommonOpetype() {
            return commonOpetype;
        }

        public void setCommonOpetype(String commonOpetype) {
            this.commonOpetype = commonOpetype;
        }

        /**
         * The field name begins with get, so its accessor reads getGetiFamilymem; renaming either
         * side breaks the getter/setter pairing by name.
         */
        public String getGetiFamilymem() {
            return getiFamilymem;
        }

        public void setGetiFamilymem(String getiFamilymem) {
            this.getiFamilymem = getiFamilymem;
        }

        public String getQiyeEmail() {
            return qiyeEmail;
        }

        public void setQiyeEmail(String qiyeEmail) {
            this.qiyeEmail = qiyeEmail;
        }

        public String getQiyeFax() {
            return qiyeFax;
        }

        public void setQiyeFax(String qiyeFax) {
            this.qiyeFax = qiyeFax;
        }

        public String getLocalLng() {
            return localLng;
        }

        public void setLocalLng(String localLng) {
            this.localLng = localLng;
        }

        public String getLocalLat() {
            return localLat;
        }

        public void setLocalLat(String localLat) {
            this.localLat = localLat;
        }

        public String getLocalLocaladm() {
            return localLocaladm;
        }

        public void setLocalLocaladm(String localLocaladm) {
            this.localLocaladm = localLocaladm;
        }

        public String getLocalMakesign() {
            return localMakesign;
        }

        public void setLocalMakesign(String localMakesign) {
            this.localMakesign = localMakesign;
        }

        public String getLaterUniscid() {
            return laterUniscid;
        }

        public void setLaterUniscid(String laterUniscid) {
            this.laterUniscid = laterUniscid;
        }
    }
}
