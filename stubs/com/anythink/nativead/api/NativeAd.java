// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: a loaded native ad.
// Rendering goes through the app's renderer; a tap on the ad view is a click, a tap on the close
// view given in ExtraInfo a close, and prepare reports the impression.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd customAd;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, String placementId) {
        customAd = new CustomNativeAd(context);
        info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, customAd);
        view.addView(adView);
    }

    public void prepare(ATNativeAdView view) {
        view.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        View close = customAd.getExtraInfo() == null ? null : customAd.getExtraInfo().getCloseView();
        if (close != null) {
            close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, info));
        }
        ATSDK.post(() -> eventListener.onAdImpressed(view, info));
    }

    /** Releases the ad: it reports no more events. */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
