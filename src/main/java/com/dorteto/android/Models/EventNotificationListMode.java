/*
 * Holds one event's fields as strings, set once by the constructor and read through getters; the
 * dates stay in their text form.
 */
package com.dorteto.android.Models;

/**
 * One parish event: from and to are the event's date range ("yyyy/MM/dd HH:mm").
 */
public class EventNotificationListMode {

    private String id;
    private String title;
    private String post_date_gmt;
    private String photo;
    private String post_content;
    private String to;
    private String from;

    /**
     * to comes before from in the argument list, so passing the two adjacent strings the other way
     * round silently reverses the range.
     */
    public EventNotificationListMode(String id, String title, String post_date_gmt, String photo,
                                     String post_content, String to, String from) {
        this.id = id;
        this.title = title;
        this.post_date_gmt = post_date_gmt;
        this.photo = photo;
        this.post_content = post_content;
        this.to = to;
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPost_date_gmt() {
        return post_date_gmt;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getFrom() {
        return from;
    }
}
