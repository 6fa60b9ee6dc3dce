/*
 * Holds one sale parsed from the productDetailInfoView reply, kept under info. The header gives
 * the order number, check time, the next wholesaler's id and name, and the seller and the seller's
 * phone. detailInfos lists the items, each with food and production names, production date, batch
 * number, shipped quantity, price and photos. Every field is a read-only String or list, filled by
 * name from the JSON.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of productDetailInfoView (header "productDetailInfoView"): one sale and its items.
 */
public class ProductDetailInfoViewBean extends HttpBaseBean {

    /**
     * The JSON key is "info"; it stays null when that object is missing.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNumber;
        private String checkTime;
        /**
         * The id and the display name of the next wholesaler come as separate fields; compare by
         * id, since names need not be unique.
         */
        private String nextWholesalerId;
        private String nextWholesaler;
        private String seller;
        private String sellerTel;
        /**
         * Null when the reply omits "detailInfos".
         */
        private List<DetailInfosBean> detailInfos;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getNextWholesalerId() {
            return nextWholesalerId;
        }

        public String getNextWholesaler() {
            return nextWholesaler;
        }

        public String getSeller() {
            return seller;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public List<DetailInfosBean> getDetailInfos() {
            return detailInfos;
        }

        public static class DetailInfosBean {

            private String foodName;
            private String productionName;
            private String productionDate;
            private String batchNumber;
            /**
             * shippingNum and shippingPrice are Strings. A line total needs both parsed, for
             * example "3" and "2.50" give 7.50.
             */
            private String shippingNum;
            private String shippingPrice;
            private String productPhotos;

            public String getFoodName() {
                return foodName;
            }

            public String getProductionName() {
                return productionName;
            }

            public String getProductionDate() {
                return productionDate;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public String getShippingNum() {
                return shippingNum;
            }

            public String getShippingPrice() {
                return shippingPrice;
            }

            public String getProductPhotos() {
                return productPhotos;
            }
        }
    }
}
