/*
 * Holds a response whose data field carries one product batch's extra details as plain strings.
 * These cover name, barcode, image paths, shelf life, license, spec, money, production, reports,
 * dealer and country. getData returns null until setData runs or a value is filled in, so callers
 * must check it before reading. Nothing in the class parses, validates or converts any value.
 * DataBean is not Parcelable and has no link to ListBean, even though several field names match.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * 产品补充信息
 */

public class ProductBatchInfoinfo extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Detail payload with one getter and setter per field and no logic beyond storing values.
     */
    public static class DataBean {

        private String batchNum;
        private String foodName;
        private String barcode;
        private String foodFrontImg;
        private String foodBackImg;
        private String shelfLife;
        private String foodLicense;
        private String foodSpec;
        /**
         * The amount is kept as text. Any arithmetic needs parsing by the caller, and a null or
         * non-numeric value is passed through unchanged.
         */
        private String money;
        private String production;
        /**
         * From here down the fields are package-private, so classes in this package can also read
         * them directly without the accessors.
         */
        String inspectionReport;
        String dealerId;
        String dealer;
        String country;
        String countryCode;
        String permitNumber;

        String quarantineReport;
        String redundantFour;

        public String getPermitNumber() {
            return permitNumber;
        }

        public String getQuarantineReport() {
            return quarantineReport;
        }

        public void setQuarantineReport(String quarantineReport) {
            this.quarantineReport = quarantineReport;
        }

        public void setPermitNumber(String permitNumber) {
            this.permitNumber = permitNumber;
        }

        public String getRedundantFour() {
            return redundantFour;
        }

        public void setRedundantFour(String redundantFour) {
            this.redundantFour = redundantFour;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * A separate copy from ListBean's inspectionReport. Setting one does not update the other.
         */
        public String getInspectionReport() {
            return inspectionReport;
        }

        public void setInspectionReport(String inspectionReport) {
            this.inspectionReport = inspectionReport;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }




        public String getFoodSpec() {
            return foodSpec;
        }

        public void setFoodSpec(String foodSpec) {
            this.foodSpec = foodSpec;
        }

        public String getFoodFrontImg() {
            return foodFrontImg;
        }

        public void setFoodFrontImg(String foodFrontImg) {
            this.foodFrontImg = foodFrontImg;
        }

        public String getFoodBackImg() {
            return foodBackImg;
        }

        public void setFoodBackImg(String foodBackImg) {
            this.foodBackImg = foodBackImg;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getProduction() {
            return production;
        }

        public void setProduction(String production) {
            this.production = production;
        }

        public String getFoodLicense() {
            return foodLicense;
        }

        public void setFoodLicense(String foodLicense) {
            this.foodLicense = foodLicense;
        }
    }
}
