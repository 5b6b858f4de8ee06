package com.dorteto.android.Models;

/**
 * A row of a booklet list page: its title and the HTML page it opens.
 */
public class ListModel {

    private String title;
    private String htmlPageName;

    public ListModel(String title, String htmlPageName) {
        this.title = title;
        this.htmlPageName = htmlPageName;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }
}
