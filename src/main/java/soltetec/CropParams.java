package soltetec;

import android.graphics.Bitmap;

/**
 * Static hand-off between screens. Both bitmaps stay referenced until overwritten or until the
 * process ends.
 */
public class CropParams {
    public static Bitmap originalBitmap;
    public static Bitmap croppedBitmap;
    public static String outputPath;
    public static int outputSize;
}
