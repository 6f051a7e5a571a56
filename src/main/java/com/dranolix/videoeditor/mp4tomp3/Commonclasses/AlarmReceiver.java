/*
 * Posts a reminder notification on the "reminder" channel whose tap opens the intent built by
 * NotificationActivity.createNotificationIntent. Nothing is posted when the "show_noti" preference
 * holds false.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dranolix.videoeditor.mp4tomp3.NotificationActivity;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** HomeScreenAudio's daily alarm: posts the reminder, notification 100, unless it is switched off. */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The preference defaults to true, so the reminder is posted until the switch is turned off.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // SettingsActivity's switch
        if (!context.getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", Context.MODE_PRIVATE)
                .getBoolean("show_noti", true)) {
            return;
        }

        // Posting with the fixed id 100 replaces an earlier reminder that is still shown, so
        // reminders never stack.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Turn a video into MP3 or cut a ringtone today")
                .setContentIntent(NotificationActivity.createNotificationIntent(context));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, builder.build());
    }
}
