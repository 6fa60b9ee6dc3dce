package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of getBatchInfo (header "getBatchInfo"): the products found for a code, each with
 * its batches.
 */
public class GetBatchInfoBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String productName;
        private String productionName;
        private String barcode;
        private String specificationType;
        private String unit;
        private String productPhotos;
        private List<BatchInfosBean> batchInfos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductionName() {
            return productionName;
        }

        public void setProductionName(String productionName) {
            this.productionName = productionName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public void setSpecificationType(String specificationType) {
            this.specificationType = specificationType;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        public void setProductPhotos(String productPhotos) {
            this.productPhotos = productPhotos;
        }

        public List<BatchInfosBean> getBatchInfos() {
            return batchInfos;
        }

        public void setBatchInfos(List<BatchInfosBean> batchInfos) {
            this.batchInfos = batchInfos;
        }

        public static class BatchInfosBean {

            private String id;
            private String foodId;
            private String foodName;
            private String productionName;
            private String barcode;
            private String batchNumber;
            private String batchAmount;
            private String productionDate;
            private String foodPrice;
            private String specificationType;
            private String unit;
            private String productPhotos;
            private String transactionChain;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFoodId() {
                return foodId;
            }

            public void setFoodId(String foodId) {
                this.foodId = foodId;
            }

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

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getBatchAmount() {
                return batchAmount;
            }

            public void setBatchAmount(String batchAmount) {
                this.batchAmount = batchAmount;
            }

            public String getProductionDate() {
                return productionDate;
            }

            public void setProductionDate(String productionDate) {
                this.productionDate = productionDate;
            }

            public String getFoodPrice() {
                return foodPrice;
            }

            public void setFoodPrice(String foodPrice) {
                this.foodPrice = foodPrice;
            }

            public String getSpecificationType() {
                return specificationType;
            }

            public void setSpecificationType(String specificationType) {
                this.specificationType = specificationType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getProductPhotos() {
                return productPhotos;
            }

            public void setProductPhotos(String productPhotos) {
                this.productPhotos = productPhotos;
            }

            public String getTransactionChain() {
                return transactionChain;
            }

            public void setTransactionChain(String transactionChain) {
                this.transactionChain = transactionChain;
            }
        }
    }
}
