package utils;

import android.content.Context;
import android.os.Handler;

import com.asvance.boy.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads interstitial ads and, through scheduleAdRefresh, reloads one every 80 seconds.
 */
public class AdManager {
	AdRequest adRequest ;
	Context context;
	
	InterstitialAd interstitialAd;
	Handler handler;
	
	public void loadInterstitial(Context context){
		this.context=context;
		// Any failure, such as a missing ad unit string, is swallowed and leaves no ad loaded.
		try {
		adRequest = new AdRequest.Builder().build();
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getResources().getString(R.string.interestial_add));
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new InterstitialListener(this));
		} catch (Exception e) {
		}
	}
	
	public void scheduleAdRefresh(Context context){
    	try {
    		this.context=context;
		handler = new Handler();		
		loadInterstitial(context);
		AdRefreshTask task = new AdRefreshTask(this,context);
		// 80000 ms is 80 seconds. AdRefreshTask reposts itself with the same interval, so the
		// cycle repeats until the activity passed in is destroyed.
		handler.postDelayed(task,80000);
		} catch (Exception e) {
		}
    }
}
