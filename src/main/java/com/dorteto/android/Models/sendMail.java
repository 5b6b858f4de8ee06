package com.dorteto.android.Models;

import androidx.annotation.Keep;

/**
 * Body of the sendmail call; Gson sends the fields under these names.
 */
@Keep
public class sendMail {

    private String type;
    private String email;
    private String description;
    private String is_confidential;

    public void setType(String type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_confidential(String is_confidential) {
        this.is_confidential = is_confidential;
    }
}
