/*
 * Holds the 24-hour, second-precision pattern used for server timestamps.
 */
package com.dorteto.android.Utils;

public class DateTimeFormats {
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


}
