package com.dorteto.android.Models;

/**
 * One weekly letter as stored in SQLite: the rendered title and content.
 */
public class PetitionsAndThanksgivingAdapterModel {

    private String title;
    private String content;

    public PetitionsAndThanksgivingAdapterModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
