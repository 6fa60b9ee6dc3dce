package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of get_order_list (header "get_order_list"): orders placed with this company. Its
 * rows have the shape of the order list rows.
 */
public class GetorderistLBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderinfoListBean.DataBean.ListBean> list;

        public List<OrderinfoListBean.DataBean.ListBean> getList() {
            return list;
        }
    }
}
