/*
 * Pairs a header of purchase details with a list of ListBean rows for use as a save payload. The
 * inner Data class is non-static, has only a constructor and exposes its fields only through
 * package-private access.
 */
package com.quavalia.myapplication.bean;

import java.util.List;

public class ProductDetailInfoSaveData2 {
    Data data;

    /**
     * Holds the caller's list reference as given, with no copy and no null check.
     */
    List<ProductBatchInfoListBean.InfoBean.ListBean> list;

    public ProductDetailInfoSaveData2(Data data, List<ProductBatchInfoListBean.InfoBean.ListBean> list) {
        this.data = data;
        this.list = list;
    }

    public ProductDetailInfoSaveData2() {
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<ProductBatchInfoListBean.InfoBean.ListBean> getList() {
        return list;
    }

    public void setList(List<ProductBatchInfoListBean.InfoBean.ListBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so it needs an enclosing ProductDetailInfoSaveData2 instance to
     * create. It has no getters or setters, so code outside the package cannot read its values.
     */
    public class Data {
        String createID;//创建人id都存
        String updateID;//所有人id都存  创建人和更新人一样
        String companyCode;//当前商id是谁就存谁
        String companyName;//当前商家名字
        String supplierId;
        String supplierName;
        String seller;
        String sellerTel;
        String transactionDate;//进货日期

        /**
         * Nine String parameters are assigned by position. Arguments passed in the wrong order
         * compile but land in the wrong fields.
         */
        public Data(String createID, String updateID, String companyCode, String companyName,
                    String supplierId, String supplierName, String seller, String sellerTel, String transactionDate) {
            this.createID = createID;
            this.updateID = updateID;
            this.companyCode = companyCode;
            this.companyName = companyName;
            this.supplierId = supplierId;
            this.supplierName = supplierName;
            this.seller = seller;
            this.sellerTel = sellerTel;
            this.transactionDate = transactionDate;
        }
    }
}
