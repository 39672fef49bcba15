/*
 * Loads and shows one native feed ad inside the layout container found by the name
 * ad_container_feed. The constructor enables the placement only for codes of five or more
 * characters, creates the ATNative loader and a single ATNativeAdView that every ad reuses, then
 * requests the first ad. isReady turns true when a load completes; play renders that ad into the
 * shared view, and each impression starts loading the next ad so one is waiting for the following
 * play.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.telsara.boot.CfgData;

import java.util.HashMap;
import java.util.Map;

public class ToponFEED {

    private String mCode;
    private boolean mEnable = false;
    FrameLayout adContainer;
    private int adViewWidth;
    private int adViewHeight;
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;
    private boolean isReady = false;
    private NativeAd mNativeAd;
    /**
     * Reset only in init, not after a successful load, so at most two retries are scheduled over
     * the object's life.
     */
    private int retryCount = 2;

    public ToponFEED(String code) {
        init(code);
    }

    private void init(String code) {
        mCode = code;
        resumeRetryCount();

        if (mCode.length() < 5)return;

        Activity a = ToponAdapter.GetInstance().mActivity;

        mEnable = true;
        adContainer = a.findViewById(ToponAdapter.GetInstance().getId("ad_container_feed"));

        bindEvent();
        load();
    }

    private void resumeRetryCount(){
        retryCount = 2;
    }

    private void bindEvent() {
        atNatives = new ATNative(ToponAdapter.GetInstance().mActivity, mCode, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                ADLogger.info("FEED->Loaded");
                isReady = true;
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                ADLogger.log("FEED->LoadFail");
                delayLoad(10);
            }
        });

        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(ToponAdapter.GetInstance().mActivity);
        }
    }

    private void delayLoad(int delay) {
        if (retryCount > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, delay * 1000);
        }
        retryCount--;
    }

    public void load() {
        if(!mEnable)return;
        if(atNatives == null)return;

        // The ad counts as not ready until onNativeAdLoaded fires for this request.
        isReady = false;
        Activity a = ToponAdapter.GetInstance().mActivity;
        int padding = dip2px(20);
        int sw = a.getResources().getDisplayMetrics().widthPixels;
        // The size leaves 20 dp on each side; for example density 3, sw = 1080 and feheight = 300
        // give padding 60, width 960 and height 900 - 120 = 780 px.
        adViewWidth = sw - padding - padding;
        adViewHeight = dip2px(CfgData.feheight) - padding - padding;

        // The requested size reaches the SDK through local extras keyed key_width and key_height,
        // set before the request is made.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        atNatives.setLocalExtra(localMap);

        atNatives.makeAdRequest();
    }

    public boolean play() {
        // Returning false lets the callers in ToponAdapter fall through to their next format,
        // while a new load is started for later.
        if (!isAdReady()) {
            load();
            return false;
        }

        if (atNatives == null)return false;

        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd == null)return false;

        if (anyThinkNativeAdView != null) {
            // Clears the previous ad's views; the shared view is added to the container only when
            // detached, for example after destory or a close click removed it.
            anyThinkNativeAdView.removeAllViews();

            if (anyThinkNativeAdView.getParent() == null) {
                adContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth, adViewHeight));
            }
        }
        // The previous NativeAd is released before the new one takes its place.
        if (mNativeAd != null) mNativeAd.destory();
        mNativeAd = nativeAd;
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                ADLogger.info("FEED->Impressed");
                load();
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                // A click empties the container, which detaches the shared view so the next play
                // adds it again.
                destory();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {

            }
        });

        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                ADLogger.info("FEED->CloseButtonClick");
                // Removes just the ad view from its parent and leaves the container in place.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        ToponFEEDRender render = new ToponFEEDRender(ToponAdapter.GetInstance().mActivity);
        nativeAd.renderAdView(anyThinkNativeAdView, render);
        nativeAd.prepare(anyThinkNativeAdView);

        return true;
    }

    public void destory() {
        if (adContainer != null)adContainer.removeAllViews();
    }

    private int dip2px(int dpValue) {
        final float scale = ToponAdapter.GetInstance().mActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean isAdReady() {
        return isReady;
    }
}
