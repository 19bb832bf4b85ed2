// Stand-in for the Google Mobile Ads listener: a() loaded, b() closed, c() opened, d() left the
// app. No ad ever loads, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
