package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Audience Network' banner (the SDK is not served here): an empty view group, as no ad
 * ever loads here.
 */
public class AdView extends FrameLayout implements Ad {

    /**
     * Drops the placement ID and size, which the SDK's view keeps to request and lay out its
     * banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
