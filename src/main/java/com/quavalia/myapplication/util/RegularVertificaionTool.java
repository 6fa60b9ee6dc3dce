package com.quavalia.myapplication.util;

public class RegularVertificaionTool {

    /**
     * true for an 11-digit mainland mobile number.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
