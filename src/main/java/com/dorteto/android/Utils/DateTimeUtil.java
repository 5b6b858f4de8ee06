/*
 * Formats and parses dates with SimpleDateFormat under the US locale, and checks whether a date
 * falls today.
 */
package com.dorteto.android.Utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getDate(String inputFormat) {
        return new SimpleDateFormat(inputFormat, Locale.US).format(new Date());
    }
    /**
     * On a parse failure it returns the current time, so callers cannot tell bad input from now.
     */
    public static Date getDate(String dateTobeProcessed,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Date date;
        try {
            date = sdf.parse(dateTobeProcessed);
        } catch (ParseException e) {
            date = new Date();
        }
        return date;
    }


    public  static boolean isToday(Date ts) {
        return DateUtils.isToday(ts.getTime());
    }
}
