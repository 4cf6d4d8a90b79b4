/*
 * Stand-in for play-services-ads, which no registry serves here: only what the app uses, the type
 * that its list adapters test rows against. It shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
