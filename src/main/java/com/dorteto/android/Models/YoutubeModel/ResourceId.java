/*
 * Where Gson puts the playlist entry's video id, read through getVideoId.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

@Keep
public class ResourceId {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
