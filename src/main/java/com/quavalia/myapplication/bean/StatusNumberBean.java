/*
 * Carries six integer counters inside one DataBean, which sits under the data property on top of
 * HttpBaseBean. Each counter has a plain getter and setter, and none of the code derives one count
 * from another.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

public class StatusNumberBean extends HttpBaseBean {

    /**
     * data itself can be null, and in that case getData().getRecallCnt() throws before any counter
     * is read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These are primitive ints, so a counter that was never set reads as 0. A missing value
         * therefore looks the same as a real zero.
         */
        private int recallCnt;
        private int returnNCnt;
        private int informNCnt;
        private int orderNCnt;
        private int purchaseNCnt;
        private int selfSuperviseWarn;

        public int getRecallCnt() {
            return recallCnt;
        }

        public void setRecallCnt(int recallCnt) {
            this.recallCnt = recallCnt;
        }

        public int getReturnNCnt() {
            return returnNCnt;
        }

        public void setReturnNCnt(int returnNCnt) {
            this.returnNCnt = returnNCnt;
        }

        public int getInformNCnt() {
            return informNCnt;
        }

        public void setInformNCnt(int informNCnt) {
            this.informNCnt = informNCnt;
        }

        public int getOrderNCnt() {
            return orderNCnt;
        }

        public void setOrderNCnt(int orderNCnt) {
            this.orderNCnt = orderNCnt;
        }

        public int getPurchaseNCnt() {
            return purchaseNCnt;
        }

        public void setPurchaseNCnt(int purchaseNCnt) {
            this.purchaseNCnt = purchaseNCnt;
        }

        public int getSelfSuperviseWarn() {
            return selfSuperviseWarn;
        }

        public void setSelfSuperviseWarn(int selfSuperviseWarn) {
            this.selfSuperviseWarn = selfSuperviseWarn;
        }
    }
}
