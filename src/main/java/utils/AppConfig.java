package utils;

import android.net.Uri;

import com.b.a.b.d_2;

/**
 * App-wide statics: data endpoint, selected image and a shared image loader created at class load.
 */
public class AppConfig {

    public static Uri selectedImageUri=null;
   public static String apiUrl="http://data-server.example/psindex.php?tag=getData";

	public static boolean isLoaded=false;
	public static d_2 imageLoader=d_2.a();
}
