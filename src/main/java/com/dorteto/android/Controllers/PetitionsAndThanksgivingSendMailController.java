/*
 * Builds one sendMail request whose type is fixed when the controller is created. The caller then
 * fills in email and description, and optionally the confidentiality flag. sendMail posts the
 * request through RestClient.apiCall with the dialog flag set, and the caller's APIResponse
 * receives the result. The same request object is reused across sends, so any field set earlier
 * remains in place unless it is overwritten.
 */
package com.dorteto.android.Controllers;

import android.app.Activity;

import com.dorteto.android.API.Handler.APIResponse;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Models.sendMail;

public class PetitionsAndThanksgivingSendMailController {
    private Activity activity;
    private com.dorteto.android.Models.sendMail sendMail;
    private APIResponse apiResponse;

    public PetitionsAndThanksgivingSendMailController(Activity activity, int mailType, APIResponse apiResponse) {
        this.activity = activity;
        sendMail = new sendMail();
        // Only mailType.PETITION (0) maps to "petition"; any other int, not only 1, becomes
        // "thanksgiving".
        sendMail.setType(mailType == PetitionsAndThanksgivingSendMailController.mailType.PETITION ? PetitionsAndThanksgivingSendMailController.mailTypeREF.PETITION : PetitionsAndThanksgivingSendMailController.mailTypeREF.THANKSGIVING);
        this.apiResponse = apiResponse;
    }

    /**
     * The values are written into the shared request object before each call, so a confidentiality
     * flag set earlier is still sent.
     */
    public void sendMail(String email, String description) {
        sendMail.setEmail(email);
        sendMail.setDescription(description);
        RestClient.apiCall(activity, RestClient.getClient().sendMail(sendMail), Boolean.TRUE, apiResponse);

    }

    public void setconfidential(String opt) {
        sendMail.setIs_confidential(opt);
    }

    public static class mailType {
        public static int THANKSGIVING = 1;
        public static int PETITION = 0;
    }

    public static class mailTypeREF {
        public static String THANKSGIVING = "thanksgiving";
        public static String PETITION = "petition";
    }

    public static class confidentialType {
        public static String YES = "yes";
        public static String NO = "no";
    }
}
