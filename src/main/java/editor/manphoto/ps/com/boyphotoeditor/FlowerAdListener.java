/*
 * Shows the owning activity's interstitial ad as soon as it finishes loading; closing the ad only
 * runs the base listener's behaviour.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import com.google.android.gms.ads.AdListener;

class FlowerAdListener extends AdListener {
    final FlowerViewAct activity;

    FlowerAdListener(FlowerViewAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (this.activity.interstitialAd.isLoaded()) {

            this.activity.interstitialAd.show();

        }

    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }
}
