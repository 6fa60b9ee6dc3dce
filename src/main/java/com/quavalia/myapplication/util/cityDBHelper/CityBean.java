package com.quavalia.myapplication.util.cityDBHelper;

/**
 * One row of the city table, built by DBHelper.getCity from the columns in table order: two ints,
 * the city code, the city name and the code of its province (the column getCity filters on). The
 * screens read only the code and the name, so the other columns are not kept.
 */
public class CityBean {

    private String code;
    private String name;

    public CityBean(int id, int extra, String code, String name, String province_code) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
