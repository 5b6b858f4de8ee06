/*
 * Decides whether a stored day string in dd/MM/yyyy form still needs a sync, using one shared
 * formatter both to write today's date and to read stored dates.
 */
package com.dorteto.android.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LastSyncDateManger {

    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Returns false only when the string parses to today. Null, empty, unparseable strings and any
     * other day return true. Formatting and then parsing the current time drops the hours, so the
     * comparison is by calendar day.
     */
    public static boolean compateLastData(String date){
        if (date!=null && !date.equalsIgnoreCase("")) {
            try {
                if (dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())).equals(dateFormat.parse(date))) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static String getCurentDate() {
        return dateFormat.format(new Date());
    }
}
