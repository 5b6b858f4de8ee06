/*
 * Holds one video's six strings, set once by the constructor; getters expose the title,
 * description, photo and video id.
 */
package com.dorteto.android.Models;

/**
 * One video row as stored in SQLite.
 */
public class YoutubeAdapterModel {

    private String publishedat;
    private String title;
    private String description;
    private String photo;
    private String type;
    private String videoid;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public YoutubeAdapterModel(String publishedat, String title, String description, String photo,
                               String type, String videoid) {
        this.publishedat = publishedat;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.type = type;
        this.videoid = videoid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideoid() {
        return videoid;
    }
}
