/*
 * Gson-mapped set of five thumbnail sizes, each held as its own object with a getter and setter,
 * and printed together by toString.
 */
package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Thumbnails
{
    /**
     * The JSON key default is a Java keyword, so SerializedName maps it onto defaultThumbnail
     * while the getter and setter keep the key's name.
     */
    @SerializedName("default")
    private Default defaultThumbnail;

    private High high;

    private Maxres maxres;

    private Medium medium;

    private Standard standard;

    /**
     * Each getter returns null when the response had no entry for that size, so callers should
     * check before reading from it.
     */
    public Default getDefault ()
    {
        return defaultThumbnail;
    }

    public High getHigh ()
    {
        return high;
    }

    public Maxres getMaxres ()
    {
        return maxres;
    }

    public Medium getMedium ()
    {
        return medium;
    }

    public Standard getStandard ()
    {
        return standard;
    }

    public void setDefault (Default defaultThumbnail)
    {
        this.defaultThumbnail = defaultThumbnail;
    }

    public void setHigh (High high)
    {
        this.high = high;
    }

    public void setMaxres (Maxres maxres)
    {
        this.maxres = maxres;
    }

    public void setMedium (Medium medium)
    {
        this.medium = medium;
    }

    public void setStandard (Standard standard)
    {
        this.standard = standard;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [default = "+defaultThumbnail+", standard = "+standard+", high = "+high+", maxres = "+maxres+", medium = "+medium+"]";
    }
}
