/*
 * Holds the AdManager so onAdLoaded can reach its interstitial; the other overrides only call the
 * AdListener defaults.
 */
package utils;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for AdManager's interstitial. Only onAdLoaded acts; it shows the interstitial when
 * it is loaded.
 */
class InterstitialListener extends AdListener {
	  final AdManager adManager;

	    InterstitialListener(AdManager admanager)
	    {
	        super();
	    	adManager = admanager;	    	
	    }

	    @Override
	    public void onAdClosed() {
	        super.onAdClosed();
	    }
	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	        super.onAdFailedToLoad(errorCode);
	    }
	    @Override
	    public void onAdLeftApplication() {
	        super.onAdLeftApplication();
	    }
	    @Override
	    public void onAdOpened() {
	        super.onAdOpened();
	    }
	    @Override
	    public void onAdLoaded() {
	        // Reads the field at callback time, so if loadInterstitial has since replaced
	        // interstitialAd, this checks and shows the newer ad.
	        if (adManager.interstitialAd.isLoaded()) { 
	        	adManager.interstitialAd.show(); 
	        }
	        super.onAdLoaded();
	    }
	}
