package com.quavalia.myapplication.util.cityDBHelper;

/**
 * One row of the province table, built by DBHelper.getProvince from the columns in table order:
 * an int, the province code, the province name and one more text column. The screens read only
 * the code and the name, so the first and last columns are not kept.
 */
public class ProvinceBean {

    private String pro_code;
    private String pro_name;

    public ProvinceBean(int id, String pro_code, String pro_name, String extra) {
        this.pro_code = pro_code;
        this.pro_name = pro_name;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }
}
