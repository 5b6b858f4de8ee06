/*
 * Turns incoming FCM data messages into local notifications, but only when the "notification"
 * preference is "1", the value FragmentAppSetting writes when its switch is on. onMessageReceived
 * reads that preference and passes the payload's "message" entry to sendNotification.
 * sendNotification builds a MainActivity intent, posts it through NotificationHelper, bumps
 * MyApplication's notification count and broadcasts a local list-refresh event.
 */
package com.dorteto.android.firebaseCloudMessaging;

import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorteto.android.R;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.NotificationHelper;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.ui.MainActivity;
import com.dorteto.android.ui.MyApplication;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private SharedPreferencesKey sharedPreferencesKey;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A new key object is made for each message, so the preference is read fresh every time;
        // any value other than "1", compared without case, suppresses the notification.
        sharedPreferencesKey = new SharedPreferencesKey(this);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            try {
                if (sharedPreferencesKey.getString("notification").equalsIgnoreCase("1")) {
                    sendNotification(remoteMessage.getData().get("message"), null);
                }
            } catch (Exception e) {
                LogShowHide.LogShowHideMethod(this, e.getMessage());
                // If the first attempt throws, the message is posted again with a bare
                // MainActivity intent. That intent lacks the from-notification extra and the
                // unique action that sendNotification adds when it builds its own.
                Intent intent = new Intent(this, MainActivity.class);
                if (sharedPreferencesKey.getString("notification").equalsIgnoreCase("1")) {
                    sendNotification(remoteMessage.getData().get("message"), intent);
                }
            }
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String message, Intent intent) {

        if (message == null)
            return;
        if (intent == null) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra(getString(R.string.from_notification), getString(R.string.came_from_notification));
            intent.setAction("" + Math.random());//unique action so each notification gets a separate intent
        }

        NotificationHelper notificationHelper = new NotificationHelper(this, getApplicationContext().getResources().getString(R.string.notif_channel_1_id), getApplicationContext().getResources().getString(R.string.notif_channel_1_name), message, intent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id is the current time cut to an int, so messages a millisecond apart get
            // separate notifications; two in the same millisecond share an id and the later
            // replaces the earlier.
            notificationHelper.notify((int) System.currentTimeMillis(), notificationHelper.getNotificationBuilderForOreo());


            // The summary always uses one id read from a string resource, so each message updates
            // the same summary rather than adding another; a non-numeric resource makes parseInt
            // throw into the caller's catch.
            int notif_summer_id = Integer.parseInt(getString(R.string.notif_summery_id));
            notificationHelper.notify(notif_summer_id, notificationHelper.getNotificationSummary());

        } else {
            notificationHelper.notify((int) System.currentTimeMillis(), notificationHelper.getNotificationBuilder());
        }



        MyApplication.UpdateNotifcationCount(getApplicationContext());

        /*When notification is received, refresh the list*/
        Intent intent_refresh = new Intent("lbr_refresh_list");
        // LocalBroadcastManager delivers only to receivers registered for "lbr_refresh_list"
        // inside this app's process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_refresh);


    }

}
