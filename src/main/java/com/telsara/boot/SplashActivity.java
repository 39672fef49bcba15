/*
 * Shows a Pangle splash ad at launch and then opens FakerActivity. onCreate starts the SDK,
 * creates the ad loader and asks for a splash ad with a 3000 ms timeout. An init failure, load
 * error, timeout or a view that cannot be shown all go straight to JumpToGame. A skip or a
 * finished countdown goes through the listener's goToMainActivity instead. Both routes start
 * FakerActivity and finish the splash.
 */
package com.telsara.boot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pjgrok.twoplayergameschallenge.starart.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity {

    /**
     * Passed to loadSplashAd as the load timeout in milliseconds. When it runs out, onTimeout
     * opens the game.
     */
    private final int AD_TIME_OUT = 3000;  //开屏广告加载超时时间
    private boolean mInit = false;
    private final String TAG = "unity";
    private String mPangleId = CfgData.pangleid;//穿山甲
    private String mPangleCode = CfgData.panglespl;//穿山甲
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private TTSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        //初始化sdk
        doInit(this);

        // The ad loader is created right after init is called, without waiting for the init
        // callback.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        loadSplashAd();
    }

    /**
     * mInit only prevents a second init within this activity instance.
     */
    private void doInit(Context context) {
        if (!mInit) {
            TTAdSdk.init(context, GetBuildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                    JumpToGame();
                }
            });
            // Set once init has been called, whatever the outcome, because the result arrives
            // later through the callback.
            mInit = true;
        }
    }

    /*配置穿山甲*/
    private TTAdConfig GetBuildConfig(Context context) {

        return new TTAdConfig.Builder()
                .appId(mPangleId)
                .useTextureView(true) //适用于TextureView和SurfaceView渲染的view
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

    private void loadSplashAd() {
        float expressViewWidth = getScreenWidthDp(this);
        int dw = getScreenWidthInPx(this);
        // Height in pixels including the status bar. For example, 1920 + 72 = 1992 px, which
        // px2dip turns into 664 dp at density 3.
        int dh = getScreenHeight(this);
        float expressViewHeight = px2dip(this, dh);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mPangleCode)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(dw, dh)
                .build();
        TTSplashAd.AdInteractionListener adl = new SplashAdInteractionListener(this);

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                JumpToGame();
            }

            @Override
            public void onTimeout() {
                JumpToGame();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d(TAG, "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = ttSplashAd;
                View view = ttSplashAd.getSplashView();
                // The view is shown only when the container exists and the activity is not
                // finishing. Otherwise the game opens at once.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    JumpToGame();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(adl);
            }
        }, AD_TIME_OUT);
    }

    private float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is treated as 1, so the division cannot fail or flip the sign.
        if (density <= 0) {
            density = 1.0f;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Returns a float with 0.5 added and no truncation. For example, 1080 px at density 3
        // gives 360.5.
        return (width / density) + 0.5f;
    }

    private int getScreenWidthInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeightInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenHeight(Context context) {
        return (int) (getScreenHeightInPx(context) + getStatusBarHeight(context));
    }

    private float getStatusBarHeight(Context context) {
        float result;
        // Looks up the system status bar height resource. If it is not found, the height is 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 0.0f;
        }
        return result;
    }

    private int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1.0f;
        }
        // Adding 0.5 before the int cast rounds to the nearest dp. For example, 1992 / 3 + 0.5 =
        // 664.5, which becomes 664.
        return (int) (pxValue / density + 0.5f);
    }

    public static class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
        private final String TAG = "unity";
        /**
         * The activity is held weakly. Once it has been collected, goToMainActivity does nothing.
         */
        public WeakReference<Activity> mContextRef;

        public SplashAdInteractionListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }



        @Override
        public void onAdClicked(View view, int type) {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            goToMainActivity();
        }

        private void goToMainActivity() {
            if (mContextRef.get() == null) {
                return;
            }
            Intent intent = new Intent(mContextRef.get(), FakerActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so Back does not return to it. Once it
     * is finishing, the game has been started, so a second call does nothing.
     */
    private void JumpToGame() {
        if (isFinishing()) return;
        Intent i = new Intent(this, FakerActivity.class);
        startActivity(i);
        finish();
    }

}
