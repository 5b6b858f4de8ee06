/*
 * Collects app-wide constants: playlist identifiers, server base addresses for each environment,
 * contact details, a map link, request parameters, and date patterns grouped in nested classes.
 * Most values are final, but deviceId, APP_TITLE and PACKAGE_NAME are plain static fields that any
 * code can reassign at runtime.
 */
package com.dorteto.android.Utils;

public class AppConstants {

    public static final String HOMILIES_PLAYLIST="PLCzAHd5zVjlUldwaZl-iMtHV9gxzJLvPA";
    public static final String DEVOTION_PLAYLIST="PLCzAHd5zVjlUH1Kz6zGRXIxdqQYDYfwKK";

    public static final int SPLASH_TIME_OUT = 2000;


    public static final int PHONENUMBER_LENGTH_MIM_LIMIT = 4;

    public static final String API_VERSION = "v1_0/";

    /**
     * Each API base is a host and path with API_VERSION appended. Changing API_VERSION therefore
     * moves all four bases together, and each one ends in a slash, ready for an endpoint name.
     */
    public static final String LIVE_URL = "https://church.example"+"/external_api/api/"+API_VERSION;
    public static final String LIVE_DEV_URL = "http://devhost.example"+"/dev/church/external_api/api/"+API_VERSION;
    public static final String LOCAL_URL =  "http://192.168.0.2/church/external_api/api/"+API_VERSION;
    public static final String LIVE_BASIC_URL =  "https://church.example/external_api/api/"+API_VERSION;


    /*RECEIVERS LIST*/
    public static final String NOVENA_CHURCH_EMAILID = "letters@church.example";
    public static final String NOVENA_CHURCH_NUMBER = "+65 60000000";
    public static final String NOVENA_CHURCH_TEST_EMAILID = "apptest@studio.example";



    public static final String NOVENA_MAP = "http://maps.google.com/maps?saddr=&daddr=Example+Chapel&directionsmode=driving";


    public static final String STAGING_OTHER_URL = "https://live-demo.studio.example/";

    public static final String LIVE_OTHER_URL = "https://church.example/";
    public static final String DEV_OTHER_URL = "http://dev.devhost.example/church/";
    public static final String LIVE_YOUTUBE_FEED_URL = "https://www.googleapis.com/";
    public static final String LIVE_OTHER_BASIC_URL =  "https://church.example/";

    public static String deviceId = "1";
    public static final String MAXRESULTS = "5";



    /*LIVE DAILY PRAYERNOVENA*/
    public static final String LIVE_DAILYPRAYER_URL = "http://prayers.example" +
            "/webservice/get_posts/";

    public static String APP_TITLE = "Novena";


    public static final String device_type = "2";

    public static String PACKAGE_NAME = "com.dorteto.android";


    /**
     * SimpleDateFormat patterns: HH is a 24-hour hour, while h with a is a 12-hour hour plus an
     * AM/PM marker. CONVERT_DATE_FORMAT_AMPM therefore shows the day, short month name, year, hour
     * and marker.
     */
    public static class dateFormate{

        public static final String CONVERT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

        /**
         * The quoted 'T' matches the literal separator. Because the pattern stops at seconds, any
         * zone or fraction that follows is left unparsed.
         */
        public static final String YOUTUBER_DATE_FORMATE = "yyyy-MM-dd'T'HH:mm:ss";

        public static final String CONVERT_DATE_FORMAT_AMPM = "dd MMM yyyy, h:mma";

        public static final String FROM_DATE = "yyyy/MM/dd HH:mm";

        public static final String PUBDATE_GET_FORMATE = "yyyy-MM-dd";
        public static final String PUBDATE_DISPLAY_DAY_FORMATE = "dd MMM yyyy, EEEE";
        public static final String PUBDATE_DISPLAY_FORMATE = "dd MMM yyyy";

    }

    public static class PLAYLIST {
        public static final String PART = "snippet";

    }

}
