package utils;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for AdManager's interstitial. Only a() acts; it shows the interstitial when a() on
 * the ad returns true.
 */
class InterstitialListener extends AdListener {
	  final AdManager adManager;

	    InterstitialListener(AdManager admanager)
	    {
	        super();
	    	adManager = admanager;	    	
	    }

	    @Override
	    public void c() {
	        super.c();
	    }
	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	        super.onAdFailedToLoad(errorCode);
	    }
	    @Override
	    public void d() {
	        super.d();
	    }
	    @Override
	    public void b() {
	        super.b();
	    }
	    @Override
	    public void a() {
	        // Reads adManager.interstitialAd, so it must be attached only after loadInterstitial
	        // has assigned that field.
	        if (adManager.interstitialAd.a()) { 
	        	adManager.interstitialAd.b(); 
	        }
	        super.a();
	    }
	}
