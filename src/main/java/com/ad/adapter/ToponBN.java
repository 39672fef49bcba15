/*
 * Manages one banner placement laid over the Unity player. The constructor enables it only for
 * placement codes of five or more characters; otherwise load, show, hide and resume leave the view
 * alone. bindEvent creates the view, sizes it, adds it to the player and attaches a listener, then
 * load requests an ad into it. mVisible records what the caller last asked for, so a banner
 * arriving while hidden is hidden again, and after the user closes a banner resume rebuilds the
 * view.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.telsara.boot.CfgData;

public class ToponBN {

    private String mCode;
    private ATBannerView mBNAd;
    private boolean mEnable = false;
    private boolean mVisible = true;
    private FrameLayout.LayoutParams lp = null;
    private boolean mPause = false;
    /**
     * Number of failed loads still allowed a retry; reset to 2 on each successful load.
     */
    private int retryCount = 2;

    public ToponBN(String code) {
        mCode = code;
        init();
    }

    public void init() {
        resumeRetryCount();

        if (mCode.length() < 5)return;

        mEnable = true;
        bindEvent();
        load();
    }

    private void resumeRetryCount(){
        retryCount = 2;
    }

    public void setGravityTop() {
        setGravity(false);
    }

    public void setGravityBottom() {
        setGravity(true);
    }

    private void setGravity(boolean isBottom) {
        Activity a = ToponAdapter.GetInstance().mActivity;
        int sw = a.getResources().getDisplayMetrics().widthPixels;
        // Width is the full screen width and height keeps a 600:bnheight aspect, with bnheight
        // defaulting to 90 when not positive. Example: sw = 1080 and bnheight = 90 give ratio
        // 6.667 and h = 162.
        float ratio = 600.0f / (CfgData.bnheight>0?CfgData.bnheight:90);
        int w = Math.round(sw * 1.0f);
        int h = Math.round(w / ratio);
        int margin = Math.round(sw * 0 * 0.5f);

        // Only builds lp; it reaches the view in bindEvent or show.
        lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = margin;
        if (isBottom) {
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp.gravity = Gravity.TOP;
        }
    }

    private void bindEvent() {
        Activity a = ToponAdapter.GetInstance().mActivity;
        mBNAd = new ATBannerView(a);
        mBNAd.setPlacementId(mCode);

        if(lp == null) {
            setGravity(true);
        }

        mBNAd.setLayoutParams(lp);

        // Each call creates and attaches a new view; resume destroys the old one before calling
        // this again.
        ToponAdapter.GetInstance().mUnityPlayer.addViewToPlayer(mBNAd, false);

        mBNAd.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ADLogger.info("BN->Loaded");
                resumeRetryCount();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ADLogger.log("BN->Failed:"+adError.getFullErrorInfo());
                // Schedules a reload in 10 seconds while retries remain.
                delayLoad(10);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                ADLogger.info("BN->Show: "+mVisible);
                // An ad can finish showing after hide was called; hiding it again keeps the
                // caller's last choice.
                if (!mVisible) {
                    hide();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                ADLogger.info("BN->close");
                if (mBNAd != null) {
                    if (mBNAd.getParent() != null) {
                        ((ViewGroup) mBNAd.getParent()).removeView(mBNAd);
                    }
                }
                // Marks the closed, detached view for rebuilding by resume.
                mPause = true;
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                ADLogger.log("onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
            }
        });
    }

    private void delayLoad(int delay) {
        // With retryCount at 2, the first two failures each schedule a reload and the third
        // schedules nothing; the count keeps falling below zero harmlessly until a load succeeds.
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
        if(mEnable) {
            if(mBNAd != null) {
                mBNAd.loadAd();
            }
        }
    }

    public void tryShow() {
        if(mVisible)show();
    }

    public void show() {
        mVisible = true;

        if (mEnable) {
            if(mBNAd != null) {
                if(lp == null) {
                    setGravity(true);
                }
                mBNAd.setLayoutParams(lp);
                mBNAd.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        mVisible = false;
        if(mEnable) {
            if(mBNAd != null)mBNAd.setVisibility(View.GONE);
        }
    }

    public void resume() {
        // Acts only after a close. It destroys the detached view and binds a new one.
        if (!mPause)return;
        if(!mEnable)return;
        mPause = false;

        mBNAd.destroy();
        bindEvent();
        load();
    }
}
