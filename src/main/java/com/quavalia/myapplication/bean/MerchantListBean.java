/*
 * Holds the merchants parsed from the merchantList reply, kept as a data object with a single
 * list. Each ListBean is a read-only row of strings covering identity, code, contact, verification
 * and role flags, and expiry, filled by field name from the JSON. Unlike the paged list replies,
 * DataBean here has no lastPage flag.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of merchantList (header "merchantList").
 */
public class MerchantListBean extends HttpBaseBean {

    /**
     * Null when the reply has no "data" object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the reply omits "list"; guard it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String name;
            /**
             * Read under its own key "code" here, with no rename, unlike the merchant record of
             * merchantForm.
             */
            private String code;
            private String countryCode;
            private String foodNumber;
            private String person;
            private String phone;
            /**
             * isVerify, isProduce and isSupplier are text flags; compare them as strings.
             */
            private String isVerify;
            private String isProduce;
            private String isSupplier;
            private String expirationDate;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public String getFoodNumber() {
                return foodNumber;
            }

            public String getPerson() {
                return person;
            }

            public String getPhone() {
                return phone;
            }

            public String getIsVerify() {
                return isVerify;
            }

            public String getIsProduce() {
                return isProduce;
            }

            public String getIsSupplier() {
                return isSupplier;
            }

            public String getExpirationDate() {
                return expirationDate;
            }
        }
    }
}
