package com.dranolix.videoeditor.mp4tomp3;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NotificationActivity extends AppCompatActivity {

    // executed when the pending intent is fired
    // remove the notification and close itself
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // clear the notification...
        NotificationManager notiMgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The default is -1 when the extra is absent. createNotificationIntent always puts 100.
        int notiId = getIntent().getIntExtra("notification_id", -1);
        notiMgr.cancel(notiId);


        // This activity has no layout; it only clears the notification, then closes at once.
        finish();
    }

    // convenience method to create & return the pending intent that opens this activity
    public static PendingIntent createNotificationIntent(Context from){
        Intent intent = new Intent(from, NotificationActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK // actvity will start inside new task
                | Intent.FLAG_ACTIVITY_CLEAR_TASK); // clear any existing task first


        // This must equal the id the notification was posted with, because onCreate cancels
        // exactly the id it receives.
        intent.putExtra("notification_id", 100); // id of the notification to cancel

        // cancel any existing pending intent and create a new one
        int pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;

        // With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previously issued
        // PendingIntent for this intent and returns a new one.
        return PendingIntent.getActivity(from, 0, intent, pendingIntentFlags);
    }

}
