/*
 * Holds the products matched for a code from an HttpBaseBean reply, two levels deep. Each DataBean
 * is a product, and its batchInfos list holds that product's batches. A batch repeats the
 * product's name, maker, barcode, packaging, unit and photo, so it can be shown without its parent
 * row. It adds its own batch number, amount, production date, price and transactionChain. All
 * values are Strings, read back as stored.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of getBatchInfo (header "getBatchInfo"): the products found for a code, each with
 * its batches.
 */
public class GetBatchInfoBean extends HttpBaseBean {

    /**
     * A list, so one code may yield several products. It is null when the reply has no data entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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

        /**
         * The only setter on the product row; the batch rows have none.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductionName() {
            return productionName;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getSpecificationType() {
            return specificationType;
        }

        public String getUnit() {
            return unit;
        }

        public String getProductPhotos() {
            return productPhotos;
        }

        /**
         * Null when the reply leaves it out, and possibly empty for a product with no batches, so
         * check both before iterating.
         */
        public List<BatchInfosBean> getBatchInfos() {
            return batchInfos;
        }

        public static class BatchInfosBean {

            private String id;
            private String foodId;
            private String foodName;
            private String productionName;
            private String barcode;
            private String batchNumber;
            /**
             * batchAmount and foodPrice are Strings, so any sum or total over batches needs
             * parsing first. For example, "3" and "2.5" must become numbers before they can be
             * added.
             */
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

            public String getFoodId() {
                return foodId;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getProductionName() {
                return productionName;
            }

            public String getBarcode() {
                return barcode;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public String getBatchAmount() {
                return batchAmount;
            }

            public String getProductionDate() {
                return productionDate;
            }

            public String getFoodPrice() {
                return foodPrice;
            }

            public String getSpecificationType() {
                return specificationType;
            }

            public String getUnit() {
                return unit;
            }

            public String getProductPhotos() {
                return productPhotos;
            }

            public String getTransactionChain() {
                return transactionChain;
            }
        }
    }
}
