/*
 * When the user confirms a dialog, asks for storage-read and camera permissions together on API
 * levels that grant them at run time.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

class PermissionRequestListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PermissionRequestListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Below API 23, permissions are granted at install time and requestPermissions does not
        // exist, so nothing is asked.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            // The activity's onRequestPermissionsResult receives code 200 for this request.
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA},
                    200);
        }
    }

}
