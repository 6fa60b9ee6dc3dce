/*
 * Holds one merchant parsed from the merchantForm reply, kept under data next to the fields
 * HttpBaseBean carries. Gson fills each field from the JSON key of the same name. The one
 * exception is codeX, which @SerializedName binds to "code". The nested DataBean holds the
 * merchant's identity, location, contact, permit flags and photos. Only id, name, address,
 * expirationDate and the two photo fields have setters, so only these can be changed on a parsed
 * object.
 */
package com.quavalia.myapplication.bean;

import com.google.gson.annotations.SerializedName;
import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of merchantForm (header "merchantForm"): one merchant.
 */
public class MerchantFormBean extends HttpBaseBean {

    /**
     * Stays null when the reply has no "data" object, so check it before reading the merchant.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so Gson can create it on its own without an enclosing MerchantFormBean instance.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String countryCode;
        private String country;
        /**
         * The merchant's code, sent under the JSON key "code".
         */
        @SerializedName("code")
        private String codeX;
        private String address;
        private String person;
        private String phone;
        private String foodNumber;
        /**
         * Kept as plain text; no date parsing or format check happens here.
         */
        private String expirationDate;
        private String province;
        private String city;
        private String county;
        private String isProduce;
        /**
         * isProduce, isSupplier and onlyAdmin are Strings, not booleans, so whatever text the
         * reply gives is kept as is and must be compared as a string.
         */
        private String isSupplier;
        private String onlyAdmin;
        private String licensePhoto;
        private String foodPermitPhoto;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Returns the value of the JSON key "code". Renaming codeX in Java leaves parsing
         * unchanged. Removing the annotation would make Gson look for a "codeX" key, and the field
         * would stay null.
         */
        public String getCodeX() {
            return codeX;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPerson() {
            return person;
        }

        public String getPhone() {
            return phone;
        }

        public String getFoodNumber() {
            return foodNumber;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        /**
         * The only setters on this record are for id, name, address, expirationDate and both photo
         * fields; every other field can only come from the reply.
         */
        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getIsProduce() {
            return isProduce;
        }

        public String getIsSupplier() {
            return isSupplier;
        }

        public String getOnlyAdmin() {
            return onlyAdmin;
        }

        public String getLicensePhoto() {
            return licensePhoto;
        }

        public void setLicensePhoto(String licensePhoto) {
            this.licensePhoto = licensePhoto;
        }

        public String getFoodPermitPhoto() {
            return foodPermitPhoto;
        }

        public void setFoodPermitPhoto(String foodPermitPhoto) {
            this.foodPermitPhoto = foodPermitPhoto;
        }
    }
}
