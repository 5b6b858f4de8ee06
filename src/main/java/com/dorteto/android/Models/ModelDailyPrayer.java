package com.dorteto.android.Models;

import androidx.annotation.Keep;

/**
 * One reflection of the daily prayer feed; Gson fills the fields by their JSON names.
 */
@Keep
public class ModelDailyPrayer {

    private String body;
    private String sortdate;
    private String title;
    private String category;
    private String imageurl;

    public String getBody() {
        return body;
    }

    public String getSortdate() {
        return sortdate;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getImageurl() {
        return imageurl;
    }
}
