package com.quavalia.myapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The date as yyyy-MM-dd.
     */
    public static String getTodayDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * true when date1 (yyyy-MM-dd) is later than date2; false when it is not or either cannot be
     * read.
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(date1).getTime() > df.parse(date2).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}
