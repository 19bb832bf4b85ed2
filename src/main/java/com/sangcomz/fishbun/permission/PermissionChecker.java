/*
 * Checks the external storage read and write permissions for the given context and requests them
 * when they are missing. checkStoragePermission returns true only when both are granted. Otherwise
 * it asks the system for both under request code 28 and returns false at once, so the answer
 * arrives later in the activity's onRequestPermissionsResult with that code. The request path
 * casts the context to Activity, so it must be one.
 */
package com.sangcomz.fishbun.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionChecker {

    Context context;
    public PermissionChecker(Context context){
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission(){
        int permissionCheckStorage = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWrite = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheckStorage == PackageManager.PERMISSION_GRANTED &&
                permissionCheckWrite == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else{
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)){
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            }else{

                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            }
        }

        return false;
    }

    /**
     * Shows a short fixed toast and changes no state.
     */
    public void showPermissionDenied(){
        Toast.makeText(context, "permission deny", Toast.LENGTH_SHORT).show();
    }
}
