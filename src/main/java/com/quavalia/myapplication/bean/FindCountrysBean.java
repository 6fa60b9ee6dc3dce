/*
 * Holds the country list from an HttpBaseBean reply, where each row pairs an id with a display
 * name.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of findCountrys (header "findCountrys"): the countries a merchant can be in.
 */
public class FindCountrysBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String countryName;

        public String getId() {
            return id;
        }

        /**
         * The only setter, so id is the one row value a caller can change after the reply is read.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
