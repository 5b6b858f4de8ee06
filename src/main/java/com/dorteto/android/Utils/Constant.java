/*
 * Groups named flags and codes. Three nested classes name true and false as YES and NO for boolean
 * properties, and TEXT_SIZE lists five text size codes as the strings 1 to 5.
 */
package com.dorteto.android.Utils;

public class Constant {

    public static final String TITLE = "title";

    public static class PropertyShowRightArrow {

        public static final boolean YES = true;
        public static final boolean NO = false;
    }

    public static class PropertyDisplayPageContain {

        public static final boolean YES = true;
        public static final boolean NO = false;
    }

    public static class PropertyHasList{
        public static final boolean YES = true;
        public static final boolean NO = false;
    }

    public static class TEXT_SIZE {
        public static final String SMALL = "1";
        public static final String MEDIUM = "2";
        public static final String LARGE1 = "3";
        public static final String LARGE2 = "4";
        public static final String LARGE3 = "5";
    }
}
