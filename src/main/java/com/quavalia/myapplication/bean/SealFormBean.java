/*
 * Holds two lists of rows received over HTTP, on top of whatever HttpBaseBean supplies.
 * persponxstjlist takes elements of PersonBean.XstjlistBean, and xstjlist takes elements of the
 * nested XstjlistBean below. The getters and setters hand back and store the list references as
 * given, with no checks and no defaults.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

public class SealFormBean  extends HttpBaseBean {

    /**
     * This field is package-private, unlike xstjlist, and its element type is PersonBean's nested
     * class rather than the one declared here. Both lists stay null until they are set.
     */
    List<PersonBean.XstjlistBean> persponxstjlist;
    private List<XstjlistBean> xstjlist;

    public List<PersonBean.XstjlistBean> getPersponxstjlist() {
        return persponxstjlist;
    }

    public void setPersponxstjlist(List<PersonBean.XstjlistBean> persponxstjlist) {
        this.persponxstjlist = persponxstjlist;
    }

    public List<XstjlistBean> getXstjlist() {
        return xstjlist;
    }

    public void setXstjlist(List<XstjlistBean> xstjlist) {
        this.xstjlist = xstjlist;
    }

    /**
     * Each element of xstjlist is a flat record that mixes a numeric Double with counts and totals
     * kept as text.
     */
    public static class XstjlistBean {
        String commodityName;
        String seller;
        /**
         * redundantTwo is a boxed Double, so it is null when no value was set. Unboxing it into a
         * double at that point throws a NullPointerException.
         */
        Double redundantTwo;

        public String getCommodityName() {
            return commodityName;
        }

        public String getSeller() {
            return seller;
        }

        public Double getRedundantTwo() {
            return redundantTwo;
        }

        public void setRedundantTwo(Double redundantTwo) {
            this.redundantTwo = redundantTwo;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        /**
         * This is a primitive boolean, so it reads false unless it is set. Its getter is named
         * isIsNewRecord, and any name-based mapping has to follow that name.
         */
        private boolean isNewRecord;
        private String createMillisecond;
        private String foodName;
        /**
         * total and rowCount are Strings, so callers must parse them before doing arithmetic. A
         * null or non-numeric value makes that parse throw.
         */
        private String total;
        private String rowCount;
        private String specification;
        /**
         * specificationUnit, like commodityName, seller and redundantTwo, has package-private
         * access rather than private.
         */
        String specificationUnit;

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getCreateMillisecond() {
            return createMillisecond;
        }

        public void setCreateMillisecond(String createMillisecond) {
            this.createMillisecond = createMillisecond;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRowCount() {
            return rowCount;
        }

        public void setRowCount(String rowCount) {
            this.rowCount = rowCount;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getSpecificationUnit() {
            return specificationUnit;
        }

        public void setSpecificationUnit(String specificationUnit) {
            this.specificationUnit = specificationUnit;
        }
    }
}
