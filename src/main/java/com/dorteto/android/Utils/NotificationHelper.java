/*
 * Builds and posts notifications for the one channel id, title, message and tap intent given at
 * construction. Callers pick a builder method, may register the channel with
 * createNotificationChannel on Android O and later, then hand the builder to notify. notify posts
 * it through a NotificationManagerCompat that is created once and then reused. The Oreo builder
 * and the summary share one group key, so the summary can bundle the Oreo notifications. The two
 * settings methods open system notification screens and do nothing below Android O.
 */
package com.dorteto.android.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorteto.android.R;
import com.dorteto.android.ui.MyApplication;

 public class NotificationHelper extends ContextWrapper {
    String channelId;
    Intent intent;
    String title;
    String message;
    private Context mContext;
    /**
     * The Oreo builder and the summary share this key, so notifications posted with it are shown
     * together under the summary.
     */
    String groupKey = "com.android.example.WORK_NOVENA";
    private int id;
    private NotificationManagerCompat notificationManagerCompat;

    public NotificationHelper(Context base, String channelId, String title, String message, Intent intent) {
        super(base);
        mContext = base;
        this.channelId = channelId;
        this.title = title;
        this.message = message;
        this.intent = intent;
    }


    /**
     * The large icon is the launcher icon, decoded from resources again on each call.
     */
    private Bitmap getBitmap() {
        return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
    }

    private Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Changes the intent passed in. CLEAR_TOP closes activities above the target if it is already
     * in the task. FLAG_CANCEL_CURRENT cancels any matching pending intent with request code 0
     * before making a new one, so the newest extras are used.
     */
    private PendingIntent getPendingIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this,
        0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Built from the application context, not from this wrapper's base context.
     */
    private NotificationManagerCompat getNotificationManagerCompat() {
        if (notificationManagerCompat == null) {
            notificationManagerCompat =
                    NotificationManagerCompat.from(MyApplication.getApplicationContexts());
        }
        return notificationManagerCompat;

    }


    /**
     * The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate 200, wait
     * 300, and so on, 2800 ms in all.
     */
    private void setDefaultConfigsForChannel(NotificationChannel mChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
    }

    /**
     * Below Android O channels do not exist, so this returns without effect. Creating a channel
     * again with an existing id only updates its name and description. Its importance and the
     * light and vibration settings keep their first values.
     */
    public void createNotificationChannel(String channel_id, String channel_name, String channelDescription,
                                          int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id,
                    channel_name,
                    importance);
            channel.setDescription(channelDescription);
            setDefaultConfigsForChannel(channel);
            getNotificationManagerCompat().createNotificationChannel(channel);
        }
    }

    /**
     * Does not create the channel. On Android O and later, the sound, vibration and priority set
     * here give way to the settings of the existing channel for channelId.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setLargeIcon(getBitmap());
        builder.setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setContentText(message);
        builder.setChannelId(channelId);
        builder.setAutoCancel(true);
        builder.setSound(getDefaultSoundUri());
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        builder.setContentIntent(getPendingIntent(intent));

        return builder;


    }

    /**
     * Registers the channel first, at low importance, with the title as the channel name and the
     * message as its description. It then builds a grouped notification that sets no sound or
     * vibration.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationCompat.Builder getNotificationBuilderForOreo() {
        createNotificationChannel(this.channelId, this.title, this.message, NotificationManager.IMPORTANCE_LOW);

        return new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(getBitmap())
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().
                                bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(intent))
                .setPriority(Notification.PRIORITY_LOW)
                .setGroup(groupKey);


    }

    /**
     * The summary shows one inbox line made of the title and the message. GROUP_ALERT_CHILDREN
     * makes only the child notifications alert, so the summary itself stays silent.
     */
    public NotificationCompat.Builder getNotificationSummary() {
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setStyle(new NotificationCompat.InboxStyle()
                        .addLine(title + " " + message))
                .setPriority(Notification.PRIORITY_LOW)
                .setGroup(groupKey)
                .setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN)
                .setGroupSummary(true);
    }

    //Take notification to settings
    public void goToNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
    }

    //Take to notification channel
    public void goToNotificationSettings(String channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            // The channel id has to match one registered through createNotificationChannel for the
            // screen to show that channel.
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            startActivity(intent);
        }
    }

    /**
     * Posting again with the same id replaces the earlier notification instead of adding a new
     * one.
     */
    public void notify(int id, Notification.Builder notification) {
        this.id = id;
        getNotificationManagerCompat().notify(id, notification.build());
    }

    public void notify(int id, NotificationCompat.Builder notification) {
        getNotificationManagerCompat().notify(id, notification.build());
    }

}
