package utils;

import android.content.Context;

/**
 * Self-rescheduling task; each run loads a fresh interstitial and posts itself again after 80
 * seconds.
 */
class AdRefreshTask implements Runnable {

	final AdManager adManager;
    final Context context;

    AdRefreshTask(AdManager admanager, Context context)
    {
        super();
    	adManager = admanager;
    	this.context=context;
    }

    @Override
    public void run() {
    	// This reuses the handler created in scheduleAdRefresh, which must have been called first.
    	adManager.loadInterstitial(context);
    	adManager.handler.postDelayed(this,80000);
    }
}
