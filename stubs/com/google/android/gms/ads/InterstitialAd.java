// Stand-in for the ad service's full-screen ad, which no registry here serves: it reaches no
// network, keeps the request it is given and only logs where an ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        Log.d("InterstitialAd", "show: " + adUnitId);
    }
}
