/*
 * Keeps one AnyThink rewarded video loaded for the code given at construction. The constructor
 * enables the ad only when the code has at least 5 characters, then binds the listener and starts
 * the first load. Load and play failures schedule a reload after 10 seconds through delayLoad,
 * limited by retryCount, which each successful load resets to 2. Closing a video starts the next
 * load, so that a later play finds an ad ready. play shows the ad when it is ready; otherwise it
 * asks for a load and returns false.
 */
package com.ad.adapter;

import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class ToponRV {
    private boolean mEnable = false;
    private ATRewardVideoAd mRVAd = null;
    private String mCode;
    /**
     * Retry budget for delayed reloads; each failure lowers it, whether or not a retry is
     * scheduled.
     */
    private int retryCount = 2;


    public ToponRV(String code) {
        init(code);
    }
    private void init(String code) {
        mCode = code;
        this.resumeRetryCount();
        // With a shorter code, mEnable stays false and mRVAd stays null, so load does nothing and
        // play always returns false.
        if (mCode.length() >= 5) {
            mEnable = true;
            bindEvent();
            this.load();
        }
    }

    private void resumeRetryCount() {
        this.retryCount = 2;
    }

    private void bindEvent() {
        mRVAd = new ATRewardVideoAd(ToponAdapter.GetInstance().mActivity, mCode);
        mRVAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ADLogger.info("RV->Loaded");
                resumeRetryCount();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                ADLogger.info("RV->Failed:" + adError.getFullErrorInfo());
                delayLoad(10);
            }


            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                ADLogger.info("RV->PlayFailed:" + adError.getFullErrorInfo());
                delayLoad(10);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Reloading after close keeps an ad cached for the next play.
                load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {

            }
        });
    }
    public void load() {
        if (mEnable == true && mRVAd != null) {
            mRVAd.load();
        }
    }

    private void delayLoad(int seconds) {
        // With retryCount at 2, the first two failures each schedule a reload; the third sees 0
        // and schedules none. The count keeps going negative until a successful load resets it.
        if (retryCount > 0) {
            // 设定Handler，在seconds秒后自动加载下一轮RV
            Handler handler=new Handler();
            Runnable runnable =new Runnable(){
                @Override
                public void run() {
                    load();
                }
            };
            // The delay is given in milliseconds, so 10 seconds becomes 10000.
            handler.postDelayed(runnable, seconds * 1000);
        }
        retryCount--;
    }

    /**
     * Returns true only when an ad was shown; a miss triggers a load for a later call.
     */
    public boolean play() {
        if (mEnable == true && mRVAd != null) {
            if (mRVAd.isAdReady()) {
                ADLogger.info("RV->play");
                mRVAd.show(ToponAdapter.GetInstance().mActivity);
                return true;
            }
            ADLogger.log("RV->play->load");
            this.load();
        }
        return false;
    }
}
