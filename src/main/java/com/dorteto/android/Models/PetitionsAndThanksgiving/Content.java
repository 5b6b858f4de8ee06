/*
 * Gson-mapped content object made of a protected flag and its rendered string.
 */
package com.dorteto.android.Models.PetitionsAndThanksgiving;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Content {

    @SerializedName("protected")
    public boolean mprotected;
    
    @SerializedName("rendered")
    public String rendered;
}
