/*
 * Shows a Pangle splash ad in the same splash container and skip view used by the GDT splash. init
 * sets up the Pangle SDK when the app id is longer than 5 characters. It builds a screen-sized
 * AdSlot and enables the ad when the code is longer than 5 characters; otherwise it hides the
 * splash at once. load, while enabled and IDLE, requests a splash with a 3000 ms timeout. On
 * success the splash view is stored and play puts it in the container, then hides it after 6
 * seconds. Errors and timeouts go to onFail, which retries while retry is above zero and otherwise
 * hides the splash.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class ToponSPL_PANGLE implements ADInterface {
    // region 本体
    enum State {
        IDLE,
        LOADING,
        CACHED,
        COOLDOWN,
    }

    private String mAppId = "";
    private String mCode = "";
    private State mState = State.IDLE;
    /**
     * Starts at 1, so one failed load is retried even before resetRetry is called.
     */
    private int retry = 1;
    /**
     * Milliseconds passed to loadSplashAd as the load timeout.
     */
    private int timeout = 3000;
    private boolean mEnable = false;
    /**
     * Nothing in this class sets it, so the slot uses the display's width and height as reported.
     */
    private boolean isLandscape = false;

    public void resetRetry() {
        this.retry = 1;
    }

    @Override
    public boolean isIdle() {
        return mEnable && mState == State.IDLE;
    }

    @Override
    public boolean isLoading() { return mEnable && mState == State.LOADING; }

    @Override
    public boolean isReady() {
        return mEnable && mState == State.CACHED;
    }

    @Override
    public void setCooldown(int interval) {

    }

    private TTAdNative mAdNative;

    private ViewGroup mContainer;
    private TextView mSkipView;
    private View adView;

    public ToponSPL_PANGLE(String appId, String codeId) {
        this.mAppId = appId;
        this.mCode = codeId;
        this.init();
    }

    public void init() {
        Activity activity = ToponAdapter.GetInstance().mActivity;
        this.mContainer = activity.findViewById(ToponAdapter.GetInstance().getId("splash_container"));
        this.mSkipView = activity.findViewById(ToponAdapter.GetInstance().getId("splash_skip_view"));
        if (mAppId.length() > 5) {
            // mAdNative is created only here, so load depends on the app id check having passed.
            mAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            TTAdSdk.init(
                    activity,
                    new TTAdConfig.Builder()
                            .appId(mAppId)
                            .useTextureView(true)
                            .appName("appgame")
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .supportMultiProcess(false)
                            .build()
            );
        }
        if (mCode.length() > 5) {
            mEnable = true;
            WindowManager wm = activity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            // 横屏时交换宽高
            int slotWidth = this.isLandscape?height:width;
            int slotHeight = !this.isLandscape?height:width;
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCode)
                            .setImageAcceptedSize(slotWidth, slotHeight)
                            .build();
        } else {
            // With a short code the ad stays disabled and the splash container is hidden straight
            // away.
            this.destory();
        }
    }

    /**
     * Stays null when the code is too short; load cannot reach it then because isIdle is false.
     */
    private AdSlot adSlot;

    // endregion
    // region 接口
    @Override
    public void load() {
        // The skip view is hidden on every call, even when the ad is not idle and nothing loads.
        this.mSkipView.setVisibility(View.GONE);
        if (isIdle()){
            ADLogger.info("SPL_PANGLE->load");
            mState = State.LOADING;
            mAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    ADLogger.log("SPL_PANGLE->Error: " + code + " " + message);
                    onFail();
                }

                @Override
                public void onTimeout() {
                    ADLogger.log("SPL_PANGLE->Timeout");
                    onFail();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    ADLogger.info("SPL_PANGLE->Loaded");
                    // The splash view is kept in a field so that play can add it to the container.
                    adView = ad.getSplashView();
                    play();
                }
            }, timeout);
        }
    }

    @Override
    public void play() {
        // The parent and the container are both made visible, because hideSplash may have hidden
        // either of them.
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        mContainer.setVisibility(View.VISIBLE);
        // Any view left from an earlier splash is removed so the container holds only the new ad.
        mContainer.removeAllViews();
        mContainer.addView(adView);

        // The splash is hidden after 6 seconds whatever the user does; this is the only path that
        // ends a shown ad in this class.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                destory();
            }
        }, 6000);
    }

    // endregion

    private void onFail(){
        // load only acts while IDLE, so the state goes back first.
        mState = State.IDLE;
        if (this.retry > 0) {
            this.retry -= 1;
            this.load();
        } else {
            this.destory();
        }
    }

    // region 工具

    public void destory() {
        // The state goes back to IDLE, so the next load call can request a new splash.
        ToponAdapter.hideSplash(mContainer, mSkipView);
        mState = State.IDLE;
    }
    // endregion
}
