/*
 * Drives the TopOn ad SDK for a Unity activity: it fetches ad settings from a remote endpoint into
 * CfgData, initializes the SDK on the UI thread, builds one placement object per ad format, then
 * calls OnADReady on FakerActivity's instance. The constructor stores itself in a static field
 * that the placement classes read through GetInstance, so it must run before GetRemoteAdConfig.
 * The play methods try formats in a set order and stop at the first play that returns true; before
 * _init runs, the placement fields are null and the null-checked methods do nothing.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.telsara.boot.CfgData;
import com.telsara.boot.FakerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ToponAdapter {

    public Activity mActivity;
    public UnityPlayer mUnityPlayer;
    public ToponRV mRV;
    public ToponUV mUV;
    public ToponUI mUI;
    public ToponFEED mFEED;
    public ToponBN mBN;

    private static ToponAdapter instance;

    /**
     * Counts down per request: starting at 3, the fourth failed request leaves it at -1, so the
     * fifth call skips the network and initializes with whatever CfgData already holds.
     */
    private int remoteRetry = 3;
    public ToponAdapter(Activity a,UnityPlayer up) {
        mActivity = a;
        mUnityPlayer = up;
        instance = this;
    }

    public void GetRemoteAdConfig(final String appid, final String version) {
        if (remoteRetry < 0) {
            init();
            return;
        }
        remoteRetry--;

        OkHttpClient httpClient = new OkHttpClient();
        String url = CfgData.adcfgurl + "?action=adscfg&pkg=" + appid + "&version=" + version;
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = httpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, which is why init hops to the UI
        // thread; every failure path (network error, non-2xx status, bad JSON) calls back into
        // GetRemoteAdConfig and uses up one retry.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ADLogger.log("GetRemoteAdConfig->Fail: "+e.getMessage());
                GetRemoteAdConfig(appid,version);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ADLogger.log("GetRemoteAdConfig->onResponse");
                if (response.isSuccessful()) {
                    String rspData = response.body().string();
                    ADLogger.info("GetRemoteAdConfig="+rspData);
                    try {
                        // Only keys present in the response overwrite CfgData, so absent keys keep
                        // their earlier values; getInt on a non-numeric value throws
                        // JSONException, which also triggers a retry.
                        JSONObject obj = new JSONObject(rspData);
                        if(obj.has("umkey"))CfgData.umkey = obj.getString("umkey");
                        if(obj.has("umchannel"))CfgData.umchannel = obj.getString("umchannel");
                        if(obj.has("toponid"))CfgData.toponid = obj.getString("toponid");
                        if(obj.has("toponkey"))CfgData.toponkey = obj.getString("toponkey");
                        if(obj.has("toponrv"))CfgData.toponrv = obj.getString("toponrv");
                        if(obj.has("toponuv"))CfgData.toponuv = obj.getString("toponuv");
                        if(obj.has("toponui"))CfgData.toponui = obj.getString("toponui");
                        if(obj.has("toponbn"))CfgData.toponbn = obj.getString("toponbn");
                        if(obj.has("toponfe"))CfgData.toponfe = obj.getString("toponfe");
                        if(obj.has("pangleid"))CfgData.pangleid = obj.getString("pangleid");
                        if(obj.has("panglespl"))CfgData.panglespl = obj.getString("panglespl");
                        if(obj.has("uvicd"))CfgData.uvicd = obj.getInt("uvicd");
                        if(obj.has("bnheight"))CfgData.bnheight = obj.getInt("bnheight");
                        if(obj.has("feheight"))CfgData.feheight = obj.getInt("feheight");
                        if(obj.has("custom0"))CfgData.custom0 = obj.getInt("custom0");
                        if(obj.has("custom1"))CfgData.custom1 = obj.getInt("custom1");
                        if(obj.has("custom2"))CfgData.custom2 = obj.getInt("custom2");
                        if(obj.has("custom3"))CfgData.custom3 = obj.getInt("custom3");
                        if(obj.has("custom4"))CfgData.custom4 = obj.getInt("custom4");
                        ADLogger.log("ename="+CfgData.ename);
                        ADLogger.log("toponid="+CfgData.toponid);
                        init();
                    } catch (JSONException e) {
                        ADLogger.log("===>远程配置JSON解析失败!");
                        GetRemoteAdConfig(appid,version);
                    }
                } else {
                    // Closing the body releases the connection before the retry opens a new
                    // request.
                    response.close();
                    GetRemoteAdConfig(appid,version);
                }
            }
        });
    }

    public static ToponAdapter GetInstance(){return instance;}

    /**
     * Can be called from the OkHttp thread; SDK setup and view creation run later on the
     * activity's UI thread.
     */
    void init() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _init();
            }
        });
    }

    void _init() {
        //ATSDK Init
        ADLogger.info("TopOn SDK version: "+ ATSDK.getSDKVersionName());
        ATSDK.integrationChecking(mActivity);
        // The SDK is initialized before the placements are built, since the banner and feed
        // constructors start loading at once.
        ATSDK.init(mActivity, CfgData.toponid, CfgData.toponkey);
        mRV = new ToponRV(CfgData.toponrv);
        mUV = new ToponUV(CfgData.toponuv);
        mUI = new ToponUI(CfgData.toponui);
        mFEED = new ToponFEED(CfgData.toponfe);
        mBN = new ToponBN(CfgData.toponbn);

        FakerActivity.instance.OnADReady();
    }

    /**
     * These three look up a resource ID by name in the app's package, returning 0 when no resource
     * matches, and read the activity through the static instance rather than this object.
     */
    public int getDrawable(String sname) {
        Activity a = GetInstance().mActivity;
        return a.getResources().getIdentifier(sname, "drawable", a.getPackageName());
    }

    public int getId(String sname) {
        Activity a = GetInstance().mActivity;
        return a.getResources().getIdentifier(sname, "id", a.getPackageName());
    }

    public int getLayout(String sname) {
        Activity a = GetInstance().mActivity;
        return a.getResources().getIdentifier(sname, "layout", a.getPackageName());
    }

    /**
     * A splash placement's destory: empties its container and hides the splash layer and skip label.
     */
    static void hideSplash(ViewGroup container, View skipView) {
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
        skipView.setVisibility(View.GONE);
    }

    /**
     * Tries rewarded, then unified video, and returns true only if one of those two played.
     */
    public boolean playRVI() {
        if (mRV != null) {
            if (mRV.play())return true;
        }

        if (mUV != null) {
            if (mUV.play())return true;
        }

        // An interstitial fallback is shown but does not count as a rewarded play
        if (mUI != null) {
            mUI.play();
        }
        return false;
    }

    /**
     * Tries unified video, interstitial, then rewarded, stopping at the first play that returns
     * true; the caller is not told which one, if any, played.
     */
    public void playVIR() {
        if (mUV != null) {
            if (mUV.play()) return;
        }
        if (mUI != null) {
            if(mUI.play())return;
        }

        if (mRV != null) {
            if (mRV.play())return;
        }
    }

    public void playIVR() {
        if (mUI != null) {
            if(mUI.play())return;
        }

        if (mUV != null) {
            if (mUV.play()) return;
        }

        if (mRV != null) {
            if (mRV.play())return;
        }
    }

    /**
     * Feed first, then interstitial, then unified video; rewarded is never tried here.
     */
    public void playFIV() {
        if (mFEED != null) {
            if(mFEED.play())return;
        }

        if (mUI != null) {
            if(mUI.play())return;
        }

        if (mUV != null) {
            if (mUV.play()) return;
        }
    }

    /**
     * A feed that is not ready shows nothing here, because ToponFEED.play then only starts a new
     * load.
     */
    public void playFEED() {
        if (mFEED != null) {
            mFEED.play();
        }
    }

    public void destoryFEED() {
        if (mFEED != null) {
            mFEED.destory();
        }
    }

    /**
     * tryShow honours an earlier hideBanner, whereas showBanner always makes the banner visible.
     */
    public void tryShowBanner() {
        if (mBN != null) {
            mBN.tryShow();
        }
    }

    public void showBanner() {
        if (mBN != null) {
            mBN.show();
        }
    }

    public void hideBanner() {
        if (mBN != null) {
            mBN.hide();
        }
    }

    public void resumeBanner() {
        if (mBN != null) {
            mBN.resume();
        }
    }

    /**
     * These only rebuild the layout params; the new gravity reaches the view at the next show or
     * when a new view is bound after a close.
     */
    public void setBannerTop() {
        if (mBN != null) {
            mBN.setGravityTop();
        }
    }

    public void setBannerBottom() {
        if (mBN != null) {
            mBN.setGravityBottom();
        }
    }

    /**
     * uvIvReady gates playUV_IV behind a cooldown, and uiFirst picks which of the two formats is
     * tried first.
     */
    private boolean uvIvReady = true;
    private boolean uiFirst = true;
    public boolean playUV_IV() {
        // Example: with uvicd = 30, a call opens a 30000 ms window in which later calls return
        // false at once; the window opens even when neither format played.
        if (!uvIvReady) return false;

        boolean ret = false;
        if (uiFirst) {
            ret = mUI.play();
            if (!ret)ret = mUV.play();
        } else {
            ret = mUV.play();
            if (!ret)ret = mUI.play();
        }

        uvIvReady = false;
        // Handler() binds to the calling thread's looper, so this method must run on a looper
        // thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ADLogger.log("uvivOk = true");
                uvIvReady = true;
            }
        }, CfgData.uvicd*1000);
        // XOR with true toggles the flag, so a call that led with the interstitial makes the next
        // one lead with unified video.
        uiFirst ^= true;
        return ret;
    }
}
