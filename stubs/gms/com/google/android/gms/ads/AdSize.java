/*
 * Stand-in for play-services-ads, which no registry serves here: only the members the app calls.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** A width that fills the parent. */
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
