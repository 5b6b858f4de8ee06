package com.dorteto.android.Models.PetitionsAndThanksgiving;

import androidx.annotation.Keep;

/**
 * A WordPress post of the petitions (339) or thanksgiving (340) category.
 */
@Keep
public class PetitionsAndThanksgivingModel {

    private Title title;
    private Content content;

    public Title getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }
}
