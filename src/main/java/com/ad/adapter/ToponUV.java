/*
 * Keeps a second AnyThink interstitial loaded, with its own code, the same way as ToponUI. The
 * constructor enables it only for a code of at least 5 characters, then binds the listener and
 * loads. Load failures and video errors post a reload 10 seconds later through delayLoad, bounded
 * by retryCount, which a successful load resets to 2. Closing the ad reloads it immediately. play
 * shows a ready ad and returns true; otherwise it requests a load and returns false.
 */
package com.ad.adapter;

import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class ToponUV {
    private boolean mEnable = false;
    private ATInterstitial mUVAd = null;
    private String mCode;
    /**
     * Retry budget for delayed reloads; each failure lowers it, whether or not a reload is posted.
     */
    private int retryCount = 2;
    public ToponUV(String code) {
        init(code);
    }
    private void init(String code) {
        this.mCode = code;
        this.resumeRetryCount();
        // A shorter code leaves mUVAd null and mEnable false, so load and play have no effect.
        if (mCode.length() >= 5) {
            mEnable = true;
            this.bindEvent();
            this.load();
        }
    }
    private void resumeRetryCount() {
        this.retryCount = 2;
    }
    private void bindEvent() {
        mUVAd = new ATInterstitial(ToponAdapter.GetInstance().mActivity, this.mCode);
        mUVAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ADLogger.info("UV->Loaded");
                resumeRetryCount();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ADLogger.info("UV->LoadFail:" + adError.getFullErrorInfo());
                delayLoad(10);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // This calls the SDK directly, skipping load's checks; the listener is bound only
                // when the ad is enabled.
                mUVAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                ADLogger.log("UV->VideoError:" + adError.getFullErrorInfo());
                // The ad's status is logged next to the error, to show what state the failed video
                // left the ad in.
                ADLogger.log(mUVAd.checkAdStatus().toString());
                delayLoad(10);
            }
        });
    }
    public void load() {
        if (mEnable == true && mUVAd != null) {
            mUVAd.load();
        }
    }

    private void delayLoad(int seconds) {
        // Starting from 2, two failures each post a reload and the third posts none. The counter
        // goes on falling below zero until a load succeeds.
        if (retryCount > 0) {
            // 设定Handler，在seconds秒后自动重新加载
            Handler handler=new Handler();
            Runnable runnable =new Runnable(){
                @Override
                public void run() {
                    load();
                }
            };
            // The delay is in milliseconds, so 10 seconds becomes 10000.
            handler.postDelayed(runnable, seconds * 1000);
        }
        retryCount--;
    }

    /**
     * Returns false whenever nothing was shown; the load started here is meant for a later call.
     */
    public boolean play() {
        if (mEnable == true && mUVAd != null) {
            if (mUVAd.isAdReady()) {
                ADLogger.info("UV->play");
                mUVAd.show(ToponAdapter.GetInstance().mActivity);
                return true;
            }
            ADLogger.log("UV->play->load");
            this.load();
        }
        return false;
    }
}
