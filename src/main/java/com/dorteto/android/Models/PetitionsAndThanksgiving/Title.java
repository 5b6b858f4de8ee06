/*
 * Gson-mapped title whose only field is its rendered string.
 */
package com.dorteto.android.Models.PetitionsAndThanksgiving;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Title {

    @SerializedName("rendered")
    public String rendered;
}
