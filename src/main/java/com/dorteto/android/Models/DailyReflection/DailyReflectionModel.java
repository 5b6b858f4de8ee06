package com.dorteto.android.Models.DailyReflection;

import androidx.annotation.Keep;

/**
 * A WordPress page; only its rendered content is read.
 */
@Keep
public class DailyReflectionModel {

    private Content content;

    public Content getContent() {
        return content;
    }
}
