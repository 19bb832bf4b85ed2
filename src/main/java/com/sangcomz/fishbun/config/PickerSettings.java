/*
 * Process-wide picker configuration held in mutable static fields with defaults: selection limits
 * and modes, camera flags, theme colours, thumbnail size and messages, activity request codes,
 * intent extra keys and the current selected and camera paths. Every reader in the process sees
 * the same values, so a change lasts until it is overwritten or the process ends.
 */
package com.sangcomz.fishbun.config;

import android.graphics.Color;

public class PickerSettings {

    public static int selectionNone = -1;
    public static int maxCount = 10;
    public static int columnCount = 3;
    public static int modeSingle = 1;
    public static int modeMulti = 2;
    public static boolean cameraEnabled = false;
    public static boolean showCamera = false;
    public static int primaryColor = Color.parseColor("#3F51B5");;
    public static int primaryDarkColor = Color.parseColor("#303F9F");
    public static boolean useCustomTheme = false;
    public static int thumbnailSize = 150;
    public static String limitReachedText = "";
    public static String nothingSelectedText = "";

    /**
     * Request codes 127, 128 and 129 differ, so a result handler can tell pick, camera and crop
     * results apart.
     */
    public static int requestPick = 127;
    public static int requestCamera = 128;
    public static int requestCrop = 129;
    public static String extraPath = "intent_path";
    public static String extraAddPath = "intent_add_path";
    public static String extraPosition = "intent_position";

    public static String selectedPath = "";
    public static String cameraPath = "";
}
