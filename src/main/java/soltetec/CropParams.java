package soltetec;

import android.graphics.Bitmap;

/**
 * Static hand-off between screens. bitmap carries the crop to the editor, then the editor's
 * capture to Save_Share_Act; filePath and imagePath hold the picked file's path, selectedIndex the
 * gallery image tapped. The bitmaps stay referenced until overwritten or until the
 * process ends.
 */
public class CropParams {
    public static Bitmap originalBitmap;
    public static Bitmap croppedBitmap;
    public static String outputPath;
    public static int outputSize;
    public static Bitmap bitmap;
    public static String filePath;
    public static String imagePath;
    public static int selectedIndex;
}
