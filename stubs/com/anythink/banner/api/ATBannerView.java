// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: the banner view.
// A loaded banner is a solid strip holding a Close label; a tap on the label closes it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId = "";
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            AdError error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            setBackgroundColor(Color.rgb(30, 90, 200));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> listener.onBannerClose(info));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        });
    }

    /** Releases the banner: its content goes, and it reports no more events. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
