package com.quavalia.myapplication.bean;

import java.util.List;

/**
 * Groups batch rows by food on the sealing screen. FoodDataBean is an inner class, created
 * as SealFoodBean().FoodDataBean().
 */
public class SealFoodBean {

    /**
     * One food and its batch rows. size is the specification and unit; startPosition is the
     * index of this group in the screen's group list.
     */
    public class FoodDataBean {

        private String foodName;
        private String companyName;
        private String productPhotos;
        private String size;
        private String barCode;
        private List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
        private int startPosition;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        public void setProductPhotos(String productPhotos) {
            this.productPhotos = productPhotos;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public List<ProductBatchInfoListBean.InfoBean.ListBean> getFoodList() {
            return foodList;
        }

        public void setFoodList(List<ProductBatchInfoListBean.InfoBean.ListBean> foodList) {
            this.foodList = foodList;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }
    }
}
