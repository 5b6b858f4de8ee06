package com.dorteto.android.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions for the event list. A date that does not match its pattern is returned as it
 * came.
 */
public class DateTimeFormate {

    /**
     * Reads the date as UTC and writes it in the device's time zone.
     */
    public static String convertUTCToLocalDate(String date, String inFormat, String outFormat) {
        SimpleDateFormat input = new SimpleDateFormat(inFormat, Locale.US);
        input.setTimeZone(TimeZone.getTimeZone("UTC"));
        return convert(input, date, outFormat);
    }

    public static String convertDate(String date, String inFormat, String outFormat) {
        return convert(new SimpleDateFormat(inFormat, Locale.US), date, outFormat);
    }

    private static String convert(SimpleDateFormat input, String date, String outFormat) {
        try {
            return new SimpleDateFormat(outFormat, Locale.US).format(input.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
