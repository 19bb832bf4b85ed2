/*
 * Universal Image Loader options for rounded images, plus a null-or-empty string check.
 */
package utils;

import android.graphics.Bitmap;

import com.asvance.boy.editor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Caches one display-options object and rebuilds it only when a different corner radius is
 * requested.
 */
public class ImageOptions {

    static int cachedSize = 0;

    static public DisplayImageOptions displayOptions;

    /**
     * Both null and "" count as empty; " " does not.
     */
    static public boolean isNotEmpty(String s) {
        return s != null && !s.equals("");
    }

    public static DisplayImageOptions getOptions(int cornerRadius) {

        // The cache holds one radius at a time: calls with 10, 10, 20, 10 build options three
        // times.
        if (displayOptions == null || cachedSize != cornerRadius) {
            cachedSize = cornerRadius;
            // Rounded corners of cornerRadius, memory caching, EXIF rotation, power-of-two
            // downsampling, the app icon while loading and for an empty URI or failure, and
            // RGB_565 at 2 bytes per pixel.
            displayOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(cornerRadius)).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnLoading(R.drawable.app_icon)
                    .showImageForEmptyUri(R.drawable.app_icon).showImageOnFail(R.drawable.app_icon).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return displayOptions;
    }
}
