/*
 * The medium thumbnail; Gson fills only its url string.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

@Keep
public class Medium {

    private String url;

    public String getUrl() {
        return url;
    }
}
