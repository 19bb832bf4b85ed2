package utils;

import android.app.Activity;
import android.content.Context;

/**
 * Self-rescheduling task; each run loads a fresh interstitial and posts itself again after 80
 * seconds, until the activity that started it is destroyed.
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
    	// A destroyed activity ends the cycle, so the task lets go of it and loads no more ads.
    	if (context instanceof Activity && ((Activity) context).isDestroyed()) {
    		return;
    	}
    	// This reuses the handler created in scheduleAdRefresh, which must have been called first.
    	adManager.loadInterstitial(context);
    	adManager.handler.postDelayed(this,80000);
    }
}
