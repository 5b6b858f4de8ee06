package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a YouTube playlistItems answer.
 */
@Keep
public class YoutubeListModel {

    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }
}
