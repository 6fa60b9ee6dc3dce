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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tradeDate;
        private String buyerName;
        /** The buyer's credit code, handed to the sale form as the customer's code. */
        private String buyerCode;
        private String sellerName;
        private List<OrderItemsBean> orderItems;

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerCode() {
            return buyerCode;
        }

        public void setBuyerCode(String buyerCode) {
            this.buyerCode = buyerCode;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }

        public static class OrderItemsBean {

            private String foodName;
            private String quantity;
            private FoodBean food;

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public FoodBean getFood() {
                return food;
            }

            public void setFood(FoodBean food) {
                this.food = food;
            }

            public static class FoodBean {

                private String productionName;
                private String specificationType;
                private String productPhotos;

                public String getProductionName() {
                    return productionName;
                }

                public void setProductionName(String productionName) {
                    this.productionName = productionName;
                }

                public String getSpecificationType() {
                    return specificationType;
                }

                public void setSpecificationType(String specificationType) {
                    this.specificationType = specificationType;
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
}
