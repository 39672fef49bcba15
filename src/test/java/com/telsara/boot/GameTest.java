/*
 * Starts FakerActivity through GameHost and checks how ToponAdapter's placements react to game
 * events, taps and time. resetConfig points the config URL where nothing listens, so every test
 * runs on the compiled CfgData values once the fetch attempts fail. Moving the main Looper's clock
 * with GameHost.idle drives the permission request, cooldowns, feed refreshes and load retries.
 * ADLogger's PGAD lines are the evidence: plays() gives the placements that played, in order, and
 * GameHost.count counts lines by prefix.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adapter.ToponAdapter;
import com.anythink.banner.api.ATBannerView;
import com.ad.adapter.ToponFEEDRender;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.pjgrok.twoplayergameschallenge.starart.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * CfgData's fields are static and several tests change them, such as custom0, bnheight and
     * toponkey, so each test starts from the same values.
     */
    @Before
    public void setUp() {
        GameHost.resetConfig();
    }

    /**
     * Scans only the Unity player's direct children; null means the banner view has been removed
     * from the player.
     */
    private static ATBannerView banner() {
        UnityPlayer player = ToponAdapter.GetInstance().mUnityPlayer;
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof ATBannerView) {
                return (ATBannerView) player.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> plays() {
        return GameHost.logEndingIn("->play");
    }

    @Test
    public void gameStartsThePlayerAdLayerPermissionsUmengTopOnAndTheFeedLoop() {
        FakerActivity game = GameHost.startGame();
        ToponAdapter topon = ToponAdapter.GetInstance();
        UnityPlayer player = topon.mUnityPlayer;
        // FakerActivity sets the Unity player as the content view, so it is the content frame's
        // first child.
        assertSame(player, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        FrameLayout feed = player.findViewById(R.id.ad_container_feed);
        assertNotNull(feed);
        // The umeng line shows that OnADReady ran after the placements came up.
        assertTrue(GameHost.log().contains("umeng id = " + CfgData.umkey));
        assertNotNull(topon.mRV);
        assertNotNull(topon.mUV);
        assertNotNull(topon.mUI);
        assertNotNull(topon.mFEED);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, GameHost.count("BN->Show: true"));

        // The permission request comes after a second, with request code 1024. The feed stays
        // empty until custom0 seconds (60 after reset) have passed, then holds one native ad view.
        GameHost.idle(1);
        assertEquals(1024, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(0, feed.getChildCount());
        GameHost.idle(CfgData.custom0);
        assertEquals(1, feed.getChildCount());
    }

    @Test
    public void noPermissionIsRequestedWhenAllAreGranted() {
        // With these eleven permissions granted, no request is expected after the first second.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK,
                Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        FakerActivity game = GameHost.startGame();
        GameHost.idle(1);
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void gameplayRewardedPlaysRewardedThenVideoThenInterstitial() {
        FakerActivity game = GameHost.startGame();
        // Each rewarded event plays the first ready placement, in the order RV, UV, UI, so three
        // calls play all three.
        game.callJava("Gameplay_Rewarded");
        game.callJava("Gameplay_Rewarded");
        game.callJava("Gameplay_Rewarded");
        assertEquals(List.of("RV->play", "UV->play", "UI->play"), plays());
    }

    @Test
    public void otherEventsAreLogged() {
        // An event with no handling only leaves a "callJava: <event>" log line.
        GameHost.startGame().callJava("Level_Start");
        assertTrue(GameHost.log().contains("callJava: Level_Start"));
    }

    @Test
    public void nextLevelResumesTheBannerThenAlternatesInterstitialAndVideoAfterTheCooldown() {
        FakerActivity game = GameHost.startGame();
        // Clicking the banner's content removes the banner view from the player.
        banner().getChildAt(0).performClick();
        assertNull(banner());

        // NextLevel brings the banner back on the next idle, and the interstitial plays 2 s later
        // rather than at once. A second NextLevel inside the cooldown plays nothing. After uvicd
        // seconds (30) the next one plays UV, so the two alternate.
        game.callJava("NextLevel");
        GameHost.idle(0);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(plays().isEmpty());
        GameHost.idle(2);
        assertEquals(List.of("UI->play"), plays());

        game.callJava("NextLevel");
        GameHost.idle(2);
        assertEquals(1, plays().size());

        GameHost.idle(CfgData.uvicd);
        game.callJava("NextLevel");
        GameHost.idle(2);
        assertEquals(List.of("UI->play", "UV->play"), plays());
    }

    @Test
    public void feedRefreshRendersTheNativeAdAndAClickRemovesIt() {
        // Brings the feed refresh forward to 20 s, so a single idle of 20 reaches it.
        CfgData.custom0 = 20;
        FakerActivity game = GameHost.startGame();
        FrameLayout feed = game.findViewById(R.id.ad_container_feed);
        GameHost.idle(20);
        ATNativeAdView adView = (ATNativeAdView) feed.getChildAt(0);
        FrameLayout media = adView.findViewById(R.id.native_ad_content_image_area);
        // The media view returned by the ad fills the image area.
        assertEquals(1, media.getChildCount());
        assertEquals(1, GameHost.count("FEED->Impressed"));

        adView.performClick();
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void feedAdWithOnlyAnImageRendersWithoutAMediaView() {
        FakerActivity game = GameHost.startGame();
        CustomNativeAd imageOnly = new CustomNativeAd(game) {
            @Override
            public View getAdMediaView(Object... args) {
                return null;
            }
        };
        // Built directly to render an ad whose getAdMediaView returns null; the image area is then
        // expected to stay empty.
        ToponFEEDRender render = new ToponFEEDRender(game);
        View view = render.createView(game, 0);
        render.renderAdView(view, imageOnly);
        assertEquals(0, ((FrameLayout) view.findViewById(R.id.native_ad_content_image_area)).getChildCount());
    }

    @Test
    public void bannerSitsAtTheBottomSizedByBnheightMovesToTheTopAndStaysClosedUntilResumed() {
        // The asserted height is round(width / 6): a 480 px wide screen gives a banner 80 px high.
        CfgData.bnheight = 100;
        FakerActivity game = GameHost.startGame();
        ToponAdapter topon = ToponAdapter.GetInstance();
        ATBannerView bn = banner();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bn.getLayoutParams();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(width, lp.width);
        assertEquals(Math.round(width / 6.0f), lp.height);

        // setBannerTop only moves the banner to the top on the following showBanner.
        topon.setBannerTop();
        topon.showBanner();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bn.getLayoutParams()).gravity);
        // After hideBanner, tryShowBanner leaves the banner GONE; only showBanner makes it visible
        // again.
        topon.hideBanner();
        topon.tryShowBanner();
        assertEquals(View.GONE, bn.getVisibility());
        topon.showBanner();
        assertEquals(View.VISIBLE, bn.getVisibility());

        // After a click, showBanner cannot bring the banner back. resumeBanner puts in a new view
        // that loads again, giving the second BN->Loaded.
        bn.getChildAt(0).performClick();
        topon.showBanner();
        assertNull(banner());
        topon.resumeBanner();
        GameHost.idle(0);
        assertNotSame(bn, banner());
        assertEquals(2, GameHost.count("BN->Loaded"));
    }

    @Test
    public void playOrdersTakeTheFirstPlacementThatPlays() {
        FakerActivity game = GameHost.startGame();
        ToponAdapter topon = ToponAdapter.GetInstance();
        // Each play call takes the first ready placement in its letters' order: VIR gives UV, UI,
        // RV; IVR gives UI, UV, RV; FIV fills the feed first, then plays UI and UV. The idle(0)
        // between groups lets the closed placements reload.
        topon.playVIR();
        topon.playVIR();
        topon.playVIR();
        GameHost.idle(0);
        topon.playIVR();
        topon.playIVR();
        topon.playIVR();
        GameHost.idle(0);
        topon.playFIV();
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.ad_container_feed)).getChildCount());
        topon.playFIV();
        topon.playFIV();
        assertEquals(List.of("UV->play", "UI->play", "RV->play", "UI->play", "UV->play", "RV->play",
                "UI->play", "UV->play"), plays());
    }

    @Test
    public void shortIdsLeaveAPlacementOffAndPlayingWithoutAnAdStartsALoad() {
        // "rv01" has 4 characters, under the 5 that a placement id needs, so rewarded video is
        // never set up and logs nothing.
        CfgData.toponrv = "rv01";
        GameHost.startGame();
        ToponAdapter topon = ToponAdapter.GetInstance();
        assertFalse(topon.mRV.play());
        assertEquals(0, GameHost.count("RV->"));

        // The first play uses the loaded ad. The second finds none ready, returns false and starts
        // a load instead.
        assertTrue(topon.mUV.play());
        assertFalse(topon.mUV.play());
        assertEquals(1, GameHost.count("UV->play->load"));
        GameHost.idle(0);
        // The first load, the one the play started and the one after the close.
        assertEquals(3, GameHost.count("UV->Loaded"));
    }

    @Test
    public void failedLoadsRetryTwiceTenSecondsApart() {
        // An empty key makes every placement's load fail. The steps show one failure at once,
        // another 10 s later, a third after 20 s, and no more even 30 s after that.
        CfgData.toponkey = "";
        GameHost.startGame();
        List<String> failures = List.of("RV->Failed", "UV->LoadFail", "UI->LoadFail", "BN->Failed", "FEED->LoadFail");
        // Seconds to move on, then how many failures each placement has logged by then.
        for (int[] step : new int[][] {{0, 1}, {9, 1}, {1, 2}, {10, 3}, {30, 3}}) {
            GameHost.idle(step[0]);
            for (String failure : failures) {
                assertEquals(failure, step[1], GameHost.count(failure));
            }
        }
    }
}
