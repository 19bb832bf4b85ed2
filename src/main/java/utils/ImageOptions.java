package utils;

import android.graphics.Bitmap;

import com.asvance.boy.editor.R;
import com.b.a.b.c_2;

/**
 * Caches one display-options object and rebuilds it only when a different defaultImg is requested.
 */
public class ImageOptions {

    static int cachedSize = 0;

    static public c_2 displayOptions;

    static public boolean isNotEmpty(String s) {
        return s != null && !s.equals("");
    }

    public static c_2 getOptions(int defaultImg) {

        // Only one configuration is cached, so alternating between two values rebuilds it on every
        // call.
        if (displayOptions == null || cachedSize != defaultImg) {
            cachedSize = defaultImg;
            displayOptions = new c_2.a_2()
                    .c(true).a(true).a(new com.b.a.b.c.b_2(defaultImg)).d(true).a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2).a(R.drawable.app_icon)
                    .b(R.drawable.app_icon).c(R.drawable.app_icon).a(Bitmap.Config.RGB_565).a();
        }
        return displayOptions;
    }
}
