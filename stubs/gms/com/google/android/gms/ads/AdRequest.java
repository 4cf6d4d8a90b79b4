/*
 * Stand-in for play-services-ads, which no registry serves here: only the members the app calls.
 * A request carries nothing; the stand-in's ads load nothing with it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
