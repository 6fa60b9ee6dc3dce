/*
 * Holds one product's detail under info as thirteen read-only Strings. They cover the name,
 * barcode, packaging, shelf life, price, maker, permit, country, dealer, photos and an inspection
 * report. There is no setter, so values change only when a new reply is read.
 */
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

    public static class InfoBean {

        private String productName;
        private String barcode;
        private String specificationType;
        private String shelfLife;
        /**
         * Kept as a String, so any arithmetic on the price needs parsing first, and the caller
         * must handle a malformed or null value.
         */
        private String sellingPrice;
        private String productionName;
        private String permitNumber;
        private String country;
        private String dealer;
        private String redundantFour;
        private String productPhotos;
        private String productTagPhotos;
        /**
         * Kept as a String like the photo fields, so callers decide how to open or show it.
         */
        private String inspectionReport;

        public String getProductName() {
            return productName;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public String getProductionName() {
            return productionName;
        }

        public String getPermitNumber() {
            return permitNumber;
        }

        public String getCountry() {
            return country;
        }

        public String getDealer() {
            return dealer;
        }

        public String getRedundantFour() {
            return redundantFour;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        public String getProductTagPhotos() {
            return productTagPhotos;
        }

        public String getInspectionReport() {
            return inspectionReport;
        }
    }
}
