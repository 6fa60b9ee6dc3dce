package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of merchantList (header "merchantList").
 */
public class MerchantListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String name;
            private String code;
            private String countryCode;
            private String foodNumber;
            private String person;
            private String phone;
            private String isVerify;
            private String isProduce;
            private String isSupplier;
            private String expirationDate;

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

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getFoodNumber() {
                return foodNumber;
            }

            public void setFoodNumber(String foodNumber) {
                this.foodNumber = foodNumber;
            }

            public String getPerson() {
                return person;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIsVerify() {
                return isVerify;
            }

            public void setIsVerify(String isVerify) {
                this.isVerify = isVerify;
            }

            public String getIsProduce() {
                return isProduce;
            }

            public void setIsProduce(String isProduce) {
                this.isProduce = isProduce;
            }

            public String getIsSupplier() {
                return isSupplier;
            }

            public void setIsSupplier(String isSupplier) {
                this.isSupplier = isSupplier;
            }

            public String getExpirationDate() {
                return expirationDate;
            }

            public void setExpirationDate(String expirationDate) {
                this.expirationDate = expirationDate;
            }
        }
    }
}
