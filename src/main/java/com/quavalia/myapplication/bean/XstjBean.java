package com.quavalia.myapplication.bean;

/**
 * Body of the xstj request, sent as {"data":{...}}. The reply comes back as SealFormBean.
 */
public class XstjBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * redundantOne picks the report ("1" by food, "2" by salesperson), foodName is the search text
     * and the two dates bound the shipping date.
     */
    public static class Data {

        private String redundantOne;
        private String foodName;
        private String beginShippingDate;
        private String endShippingDate;

        public Data(String redundantOne, String foodName, String beginShippingDate,
                    String endShippingDate) {
            this.redundantOne = redundantOne;
            this.foodName = foodName;
            this.beginShippingDate = beginShippingDate;
            this.endShippingDate = endShippingDate;
        }

        public String getRedundantOne() {
            return redundantOne;
        }

        public String getFoodName() {
            return foodName;
        }
    }
}
