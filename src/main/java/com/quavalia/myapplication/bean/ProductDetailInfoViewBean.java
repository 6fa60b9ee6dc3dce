package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of productDetailInfoView (header "productDetailInfoView"): one sale and its items.
 */
public class ProductDetailInfoViewBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String orderNumber;
        private String checkTime;
        private String nextWholesalerId;
        private String nextWholesaler;
        private String seller;
        private String sellerTel;
        private List<DetailInfosBean> detailInfos;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getNextWholesalerId() {
            return nextWholesalerId;
        }

        public void setNextWholesalerId(String nextWholesalerId) {
            this.nextWholesalerId = nextWholesalerId;
        }

        public String getNextWholesaler() {
            return nextWholesaler;
        }

        public void setNextWholesaler(String nextWholesaler) {
            this.nextWholesaler = nextWholesaler;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public void setSellerTel(String sellerTel) {
            this.sellerTel = sellerTel;
        }

        public List<DetailInfosBean> getDetailInfos() {
            return detailInfos;
        }

        public void setDetailInfos(List<DetailInfosBean> detailInfos) {
            this.detailInfos = detailInfos;
        }

        public static class DetailInfosBean {

            private String foodName;
            private String productionName;
            private String productionDate;
            private String batchNumber;
            private String shippingNum;
            private String shippingPrice;
            private String productPhotos;

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public String getProductionName() {
                return productionName;
            }

            public void setProductionName(String productionName) {
                this.productionName = productionName;
            }

            public String getProductionDate() {
                return productionDate;
            }

            public void setProductionDate(String productionDate) {
                this.productionDate = productionDate;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getShippingNum() {
                return shippingNum;
            }

            public void setShippingNum(String shippingNum) {
                this.shippingNum = shippingNum;
            }

            public String getShippingPrice() {
                return shippingPrice;
            }

            public void setShippingPrice(String shippingPrice) {
                this.shippingPrice = shippingPrice;
            }

            public String getProductPhotos() {
                return productPhotos;
            }

            public void setProductPhotos(String productPhotos) {
                this.productPhotos = productPhotos;
            }
        }
    }
}
