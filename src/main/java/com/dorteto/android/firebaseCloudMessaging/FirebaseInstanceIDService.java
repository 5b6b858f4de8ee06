package com.dorteto.android.firebaseCloudMessaging;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.Utils.LogShowHide;

/**
 * Receives token refresh callbacks. The new token is only stored in AppConstants.deviceId and
 * logged; sendRegistrationToServer is never called.
 */
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated, so the token is stored here.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // This is the only place shown that sets deviceId, so the field holds whatever this
        // callback last delivered.
        AppConstants.deviceId=refreshedToken;
        // A null context is passed to the logger here.
        LogShowHide.LogShowHideMethod(null, "Refreshed token: " + refreshedToken);
    }

    /**
     * Intended to send the token to a server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
