/*
 * Checks that every permission in a fixed set is granted, and reacts to the answer to a request.
 * The activity makes the request itself with REQUEST_CODE and passes the result to
 * onRequestPermissionsResult, which shows one toast if any permission was refused.
 */
package com.dranolix.videoeditor.mp4tomp3.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/** Checks a set of runtime permissions and tells the user when they were refused. */
public class PermissionHelper {

    public static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final String[] permissions;

    public PermissionHelper(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /** Whether every permission is granted. */
    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Results of requests made with other codes are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which a cancelled request gives, shows no toast.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Without storage permission no file can be saved or listed",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
