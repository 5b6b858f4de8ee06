/*
 * The details of one playlist item: the publish time, title and description strings, plus the
 * thumbnails and the resource id that holds the video id. @Keep preserves the field names Gson
 * matches.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

@Keep
public class Snippet {

    private String publishedAt;
    private String title;
    private String description;
    private Thumbnails thumbnails;
    private ResourceId resourceId;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }
}
