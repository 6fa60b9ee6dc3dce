/*
 * Wraps a single batch row, typed as ProductBatchInfoListBean's ListBean, as the info payload of a
 * response.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * 产品批次信息
 */

public class ProductBatchInfoViewBean extends HttpBaseBean{


    ProductBatchInfoListBean.InfoBean.ListBean info;

    public ProductBatchInfoListBean.InfoBean.ListBean getInfo() {
        return info;
    }

    public void setInfo(ProductBatchInfoListBean.InfoBean.ListBean info) {
        this.info = info;
    }
}
