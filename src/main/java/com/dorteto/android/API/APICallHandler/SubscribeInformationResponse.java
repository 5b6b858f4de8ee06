package com.dorteto.android.API.APICallHandler;

import androidx.annotation.Keep;

/**
 * Answer to the subscribe form: status "success", or an error status with its message.
 */
@Keep
public class SubscribeInformationResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
