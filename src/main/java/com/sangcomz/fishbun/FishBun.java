package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.config.PickerSettings;
import com.sangcomz.fishbun.ui.PickerActivity;

/**
 * The picker's entry. with(activity) starts a chain whose calls set PickerSettings; startPicker()
 * opens the picker, whose chosen paths come back to the activity under PickerSettings.extraPath
 * with the request code set here.
 */
public class FishBun {

    private final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /**
     * Every setter writes static PickerSettings, so a value set here stays for later pickers until
     * it is set again; with() resets nothing.
     */
    public FishBun setThumbnailSize(int size) {
        PickerSettings.thumbnailSize = size;
        return this;
    }

    public FishBun setBarColors(int primaryColor, int primaryDarkColor) {
        PickerSettings.primaryColor = primaryColor;
        PickerSettings.primaryDarkColor = primaryDarkColor;
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        PickerSettings.requestPick = requestCode;
        return this;
    }

    /**
     * A pick is refused once the picked count reaches this, so 0 or less refuses every pick.
     */
    public FishBun setMaxCount(int maxCount) {
        PickerSettings.maxCount = maxCount;
        return this;
    }

    public FishBun setCameraEnabled(boolean enabled) {
        PickerSettings.cameraEnabled = enabled;
        return this;
    }

    /** Shown when a photo is tapped with maxCount already picked. */
    public FishBun setLimitReachedText(String text) {
        PickerSettings.limitReachedText = text;
        return this;
    }

    /** Shown when the picker is confirmed with nothing picked. */
    public FishBun setNothingSelectedText(String text) {
        PickerSettings.nothingSelectedText = text;
        return this;
    }

    public void startPicker() {
        // Set everything before this call, because the picker reads PickerSettings as it runs. The
        // result comes back to the activity under requestPick.
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), PickerSettings.requestPick);
    }
}
