/*
 * Registers this device's token with the server a single time. sendSendDeviceTokenToserver does
 * nothing if the "is_send_token" flag is already set, if there is no network, or if the token is
 * null, empty or "1". Otherwise it posts the token and the device type asynchronously through
 * Retrofit's enqueue. A response with the status "success" sets the flag, which turns later calls
 * into no-ops. A failure or any other status leaves the flag unset, so the next call tries again.
 */
package com.dorteto.android.Controllers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dorteto.android.API.APICallHandler.AppResponse;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.SharedPreferencesKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDeviceTokenToserverController {
    private Activity activity;
    private RestClient restClient = new RestClient();

    private SharedPreferencesKey preferences;
    private SharedPreferences.Editor editor;

    public SendDeviceTokenToserverController(Activity activity) {
        this.activity = activity;
        preferences = new SharedPreferencesKey(activity);
    }

    private void apicallSendDeviceTokenToserver() {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("device_token", AppConstants.deviceId);
            params.addProperty("device_type", AppConstants.device_type);
            RestClient.getClient().save_token(params).enqueue(new Callback<AppResponse>() {
                @Override
                public void onFailure(Call<AppResponse> call, Throwable t) {
                    // A network failure only hides the progress indicator; the flag stays unset so
                    // that a later call retries.
                    RestClient.hideProgress();
                }

                @Override
                public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                    RestClient.hideProgress();
                    // Both the body and its result are checked before the status is read, because
                    // either one can be null on an error response.
                    if (response.body() != null && response.body().getResult() != null) {
                        // The comparison ignores case, so "SUCCESS" also counts as success.
                        if (response.body().getResult().getStatus().equalsIgnoreCase("success")) {
                                editor = preferences.getprefsPrivate().edit();
                                editor.putBoolean("is_send_token", true);
                                editor.commit();
                        }
                    }
                }
            });
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }

    public void sendSendDeviceTokenToserver() {
        // The default of false lets the first run go ahead when the flag has never been written.
        if (!preferences.getBoolean("is_send_token",false)) {
            if (IsNetworkAvailable.isNetworkAvailable(activity)) {
                // A token of "1" is skipped along with an empty one, and no request is sent for
                // it.
                if (AppConstants.deviceId != null && !AppConstants.deviceId.equalsIgnoreCase("") && !AppConstants.deviceId.equalsIgnoreCase("1")) {
                    apicallSendDeviceTokenToserver();
                }
            }
        }
    }
}
