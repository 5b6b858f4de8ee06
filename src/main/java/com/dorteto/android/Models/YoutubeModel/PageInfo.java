/*
 * Holds paging figures, results per page and total results, as strings with getters, setters and a
 * toString, so a caller must parse them before any arithmetic.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

@Keep
public class PageInfo
{
    /**
     * Stored as text, so an absent value stays null instead of becoming zero.
     */
    private String resultsPerPage;

    private String totalResults;

    public String getResultsPerPage ()
    {
        return resultsPerPage;
    }

    public String getTotalResults ()
    {
        return totalResults;
    }

    public void setResultsPerPage (String resultsPerPage)
    {
        this.resultsPerPage = resultsPerPage;
    }

    public void setTotalResults (String totalResults)
    {
        this.totalResults = totalResults;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [totalResults = "+totalResults+", resultsPerPage = "+resultsPerPage+"]";
    }
}
