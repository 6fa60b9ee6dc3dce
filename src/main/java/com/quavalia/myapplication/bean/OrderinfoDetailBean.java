/*
 * Holds one order parsed from the orderinfoDetail reply. data carries the trade date, buyer and
 * seller names, the buyer's code and the orderItems list. Each item gives a food name and a
 * quantity, plus a nested food object with the production name, specification and photos. Every
 * field is read-only and filled by name from the JSON.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of orderinfoDetail (header "orderinfoDetail"): one order and its items.
 */
public class OrderinfoDetailBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tradeDate;
        private String buyerName;
        /** The buyer's credit code, handed to the sale form as the customer's code. */
        private String buyerCode;
        private String sellerName;
        /**
         * Null when the reply omits "orderItems"; may also be an empty list.
         */
        private List<OrderItemsBean> orderItems;

        public String getTradeDate() {
            return tradeDate;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerCode() {
            return buyerCode;
        }

        public String getSellerName() {
            return sellerName;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public static class OrderItemsBean {

            private String foodName;
            /**
             * A String, so parse it before any arithmetic; Integer.parseInt on text such as "2.5"
             * throws NumberFormatException.
             */
            private String quantity;
            /**
             * Nested JSON object; null when missing, so getFood().getProductionName() needs a null
             * check first.
             */
            private FoodBean food;

            public String getFoodName() {
                return foodName;
            }

            public String getQuantity() {
                return quantity;
            }

            public FoodBean getFood() {
                return food;
            }

            public static class FoodBean {

                private String productionName;
                private String specificationType;
                /**
                 * One String as sent by the reply; this class does not split it into multiple
                 * photos.
                 */
                private String productPhotos;

                public String getProductionName() {
                    return productionName;
                }

                public String getSpecificationType() {
                    return specificationType;
                }

                public String getProductPhotos() {
                    return productPhotos;
                }
            }
        }
    }
}
