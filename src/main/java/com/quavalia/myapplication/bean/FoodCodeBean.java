/*
 * Holds the product matched to a scanned code as a single data object of fourteen read-only String
 * fields. These cover the product, its maker, permit, packaging, unit, shelf life, photos, phone
 * number and address. A missing data object or field reads as null, so callers check before
 * showing a value.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of syncget (header "syncget"): the product found for a scanned code.
 */
public class FoodCodeBean extends HttpBaseBean {

    /**
     * Stays null if the reply carries no data object, and getData hands that null straight to the
     * caller.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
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
        /**
         * Each photo field is kept as a single String, not a list, so any split into several
         * pictures is left to the reader.
         */
        private String productPhotos;
        private String productTagPhotos;
        private String telNumber;
        private String partyAddress;
        private String political;

        public String getRedundantTwo() {
            return redundantTwo;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductionId() {
            return productionId;
        }

        public String getProductionName() {
            return productionName;
        }

        public String getType() {
            return type;
        }

        public String getPermitNumber() {
            return permitNumber;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public String getUnit() {
            return unit;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        public String getProductTagPhotos() {
            return productTagPhotos;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public String getPartyAddress() {
            return partyAddress;
        }

        public String getPolitical() {
            return political;
        }
    }
}
