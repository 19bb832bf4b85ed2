/*
 * Reads and writes strings in the private preferences file named by PREFS_NAME; each call fetches
 * the SharedPreferences again into the static prefs field.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	public static String PREFS_NAME="appname";
	public static String NOTI_ON_KEY="setting_noti_on";
	public static String LAST_CLICK_TIME_KEY="LAST_CLICK_TIME";

	public static String RECONNECT_ON_KEY="setting_reconnect_on";
	public static String QUEUE_COUNT_KEY="setting_que_count";
	public static String GCM_TOKEN_KEY="GCM_TOKEN";
	public static String UDID_KEY="UDID";
	static SharedPreferences prefs;
	
	public static String getString(String key, String value,Context context) {		
		prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return prefs.getString(key, value);
	}
	
	public static boolean saveString(String key, String value,Context context) {
		boolean did_change=false;
		// Writes only a non-null value that differs from the stored one, with a missing key
		// counting as "": saving "" for an absent key returns false and writes nothing.
		if(null != value && !getString(key, "", context).equals(value)){
			prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, value);
			edit.commit();
			did_change = true;
		}
		return did_change;
	}
}
