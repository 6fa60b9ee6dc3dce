package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of productBasicInfoView (header "productBasicInfoView"): one product.
 */
public class FoodDetailBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String productName;
        private String barcode;
        private String specificationType;
        private String shelfLife;
        private String sellingPrice;
        private String productionName;
        private String permitNumber;
        private String country;
        private String dealer;
        private String redundantFour;
        private String productPhotos;
        private String productTagPhotos;
        private String inspectionReport;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public void setSpecificationType(String specificationType) {
            this.specificationType = specificationType;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(String sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public String getProductionName() {
            return productionName;
        }

        public void setProductionName(String productionName) {
            this.productionName = productionName;
        }

        public String getPermitNumber() {
            return permitNumber;
        }

        public void setPermitNumber(String permitNumber) {
            this.permitNumber = permitNumber;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public String getRedundantFour() {
            return redundantFour;
        }

        public void setRedundantFour(String redundantFour) {
            this.redundantFour = redundantFour;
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

        public String getInspectionReport() {
            return inspectionReport;
        }

        public void setInspectionReport(String inspectionReport) {
            this.inspectionReport = inspectionReport;
        }
    }
}
