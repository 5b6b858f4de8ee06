/*
 * Holds string keys for values passed between screens as intent extras, so the sender and the
 * receiver use the same constant and always match.
 */
package com.dorteto.android.Utils;

public class IntentKey {
    public static final String SIMPLE_NAME = "simple_name";
    public static final String SOURCE_SCREEN = "source_screen";
    public static final String NOTIFICATION_COUNT = "notification_count";
    public static final String TEXT_SIZE="text_size";
    public static final String POSITION="position";
    public static final String TYPE="type";

     public static final String pageName = "pagename";
}
