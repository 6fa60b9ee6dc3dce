package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of syncget (header "syncget"): the product found for a scanned code.
 */
public class FoodCodeBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String redundantTwo;
        private String productName;
        private String productionId;
        private String productionName;
        private String type;
        private String permitNumber;
        private String specificationType;
        private String unit;
        private String shelfLife;
        private String productPhotos;
        private String productTagPhotos;
        private String telNumber;
        private String partyAddress;
        private String political;

        public String getRedundantTwo() {
            return redundantTwo;
        }

        public void setRedundantTwo(String redundantTwo) {
            this.redundantTwo = redundantTwo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductionId() {
            return productionId;
        }

        public void setProductionId(String productionId) {
            this.productionId = productionId;
        }

        public String getProductionName() {
            return productionName;
        }

        public void setProductionName(String productionName) {
            this.productionName = productionName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPermitNumber() {
            return permitNumber;
        }

        public void setPermitNumber(String permitNumber) {
            this.permitNumber = permitNumber;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public void setSpecificationType(String specificationType) {
            this.specificationType = specificationType;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        public void setProductPhotos(String productPhotos) {
            this.productPhotos = productPhotos;
        }

        public String getProductTagPhotos() {
            return productTagPhotos;
        }

        public void setProductTagPhotos(String productTagPhotos) {
            this.productTagPhotos = productTagPhotos;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public void setTelNumber(String telNumber) {
            this.telNumber = telNumber;
        }

        public String getPartyAddress() {
            return partyAddress;
        }

        public void setPartyAddress(String partyAddress) {
            this.partyAddress = partyAddress;
        }

        public String getPolitical() {
            return political;
        }

        public void setPolitical(String political) {
            this.political = political;
        }
    }
}
