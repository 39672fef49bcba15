package com.telsara.boot;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ad.adapter.ADAdapter;
import com.ad.adapter.ToponAdapter;
import com.pjgrok.twoplayergameschallenge.starart.R;
import com.unity3d.player.UnityPlayer;

/**
 * 游戏宿主: hosts the Unity player with the ad layer on it, and answers the game's events.
 */
public class FakerActivity extends Activity {

    public static FakerActivity instance;

    protected UnityPlayer mUnityPlayer;
    private ADAdapter ad;
    private ToponAdapter topon;
    private Logic logic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.addViewToPlayer(getLayoutInflater().inflate(R.layout.ad_overlay, null), false);

        ad = new ADAdapter(this);
        ad.initPermission();

        topon = new ToponAdapter(this, mUnityPlayer);
        topon.GetRemoteAdConfig(getPackageName(), getVersionName());
        logic = new Logic();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 游戏调用: the game sends its events here.
     */
    public void callJava(String eventName) {
        logic.onEvent(eventName);
    }

    /**
     * ToponAdapter calls this once the SDK and its placements are up, so UMeng gets the served keys.
     */
    public void OnADReady() {
        ad.GetUMengInstance().init();
        topon.tryShowBanner();
    }
}
