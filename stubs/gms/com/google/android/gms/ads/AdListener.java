/*
 * Stand-in for play-services-ads, which no registry serves here: only the members the app calls.
 * It loads and shows no ad, so no callback of this listener is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
