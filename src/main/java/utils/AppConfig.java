package utils;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * App-wide statics: data endpoint and the icon address base beside it, selected image and a shared image loader created at class load.
 */
public class AppConfig {

    public static Uri selectedImageUri=null;
   public static String apiUrl="http://data-server.example/psindex.php?tag=getData";
   public static String iconUrl="http://data-server.example/ApplicationIcon/";

	public static boolean isLoaded=false;
	public static ImageLoader imageLoader=ImageLoader.getInstance();
}
