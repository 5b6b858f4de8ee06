/*
 * One playlist entry; Gson fills its snippet, and @Keep stops shrinking from renaming it.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

@Keep
public class Items {

    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
