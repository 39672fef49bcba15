/*
 * Shows a GDT splash ad in the splash container of the adapter's activity, tracked by a small
 * state enum. init finds the container and the skip text view and creates the SplashAD with this
 * object as its listener. It enables the ad only for a code longer than 5 characters. load fetches
 * only while enabled and IDLE, and moves to LOADING. onADLoaded calls play at once, which shows
 * the ad and schedules destory after 6 seconds. onNoAD goes back to IDLE and either retries or
 * hides the splash. destory hides the views through ToponAdapter.hideSplash and sets IDLE, which
 * allows the next load.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class ToponSPL_GDT implements ADInterface, SplashADListener {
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
    private boolean mEnable = false;
    /**
     * Starts at 0, so onNoAD retries only after resetRetry has set it to 1.
     */
    private int retry = 0;

    public void resetRetry() {
        this.retry = 1;
    }

    @Override
    public boolean isIdle() {
        // Each state check is false while the ad is disabled, whatever mState holds.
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

    public ToponSPL_GDT(String appId, String codeId) {
        this.mAppId = appId;
        this.mCode = codeId;
        this.init();
    }

    private void init() {
        Activity activity = ToponAdapter.GetInstance().mActivity;
        this.mContainer = activity.findViewById(ToponAdapter.GetInstance().getId("splash_container"));
        this.mSkipView = activity.findViewById(ToponAdapter.GetInstance().getId("splash_skip_view"));
        // The SplashAD is created even for a short code; only load is blocked by mEnable.
        this.adSplash = new SplashAD(activity, mCode, this);
        // As in ToponSPL_PANGLE, a code id of 5 characters or fewer leaves the ad disabled.
        this.mEnable = mCode.length() > 5;
    }

    // endregion
    // region 接口

    @Override
    public void load() {
        if (isIdle()) {
            ADLogger.info("SPL_GDT->load");
            // The skip view is shown before the fetch so that the tick text written by onADTick is
            // visible.
            mSkipView.setVisibility(View.VISIBLE);
            this.adSplash.fetchAdOnly();
            mState = State.LOADING;
        }
    }

    @Override
    public void play() {
        ADLogger.info("SPL_GDT->play");

        ViewGroup parent = (ViewGroup) mContainer.getParent();
        // Both the container's parent and the container are looked up in init, so init must find
        // them in the activity's layout.
        if (this.adSplash != null && parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        if (this.adSplash != null) {
            this.adSplash.showAd(mContainer);
            // This timer hides the splash 6 seconds after play. onADPresent and onADDismissed also
            // call destory, so one ad can run destory more than once, and each run hides the views
            // and sets IDLE.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    destory();
                }
            }, 6000);
        }
    }

    // endregion
    // region 工具

    private void setSkipViewText(String text) {
        // findViewById returns null when the id is absent from the layout, so the text is set only
        // if the view was found.
        if (this.mSkipView != null) {
            this.mSkipView.setText(text);
        }
    }
    // endregion
    // region 逻辑


    private SplashAD adSplash;
    private ViewGroup mContainer;
    private TextView mSkipView;

    public void destory() {
        ToponAdapter.hideSplash(mContainer, mSkipView);
        mState = State.IDLE;
    }
    // endregion
    // region 广点通回调
    @Override
    public void onADClicked() {
    }

    @Override
    public void onADDismissed() {
        ADLogger.info("SPL_GDT->Dismissed");
        this.destory();
    }

    @Override
    public void onNoAD(AdError adError) {
        ADLogger.log(
                String.format("SPL_GDT->NoAD: LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg())
        );
        mState = State.IDLE;
        // The state is set back to IDLE first because load only acts when isIdle is true. With
        // retry at 1, the first failure reloads and the second hides the splash.
        if (this.retry > 0) {
            this.retry -= 1;
            this.load();
        } else {
            this.destory();
        }
    }

    @Override
    public void onADPresent() {

        ADLogger.info("SPL_GDT->Present");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                destory();
            }
        }, 6000);
    }

    @Override
    public void onADTick(long millisLeft) {
        // The time left is shown rounded to whole seconds: 2600 ms gives 3.
        setSkipViewText(String.format("跳过%d", Math.round(millisLeft / 1000f)));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long l) {
        ADLogger.info("SPL_GDT->Loaded");
        play();
    }

    // endregion
}
