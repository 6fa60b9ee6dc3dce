package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of productDetailInfoList (header "productDetailInfoList"). No screen reads more than
 * code and message.
 */
public class ProductDetailInfoListBean extends HttpBaseBean {
}
