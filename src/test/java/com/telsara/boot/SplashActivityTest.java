/*
 * Starts SplashActivity with the reset config and checks when it hands over to FakerActivity:
 * after the splash ad's time, on a tap, or at once when the Pangle init or the ad load fails.
 * assertStartsGame expects FakerActivity as the next started activity and the splash to be
 * finishing.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.pjgrok.twoplayergameschallenge.starart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        GameHost.resetConfig();
    }

    private static void assertStartsGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FakerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdIsShownThenTimeOverStartsTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad view is added on the first idle, and no activity may start before its 3 s are up.
        GameHost.idle(0);
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Three more seconds end the splash ad's time.
        GameHost.idle(3);
        assertStartsGame(splash);
    }

    @Test
    public void tappingTheSplashSkipsToTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GameHost.idle(0);
        ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        assertStartsGame(splash);
    }

    @Test
    public void initFailureOrLoadErrorStartsTheGameAtOnce() {
        // An empty Pangle id makes init fail, so the game starts on the first idle.
        CfgData.pangleid = "";
        SplashActivity noInit = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GameHost.idle(0);
        assertStartsGame(noInit);

        GameHost.resetConfig();
        // An empty splash placement id makes the load fail: the game starts and no ad view is
        // added.
        CfgData.panglespl = "";
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GameHost.idle(0);
        assertStartsGame(noAd);
        assertEquals(0, ((FrameLayout) noAd.findViewById(R.id.splash_container)).getChildCount());

        // Both ids are now empty; the final check makes sure the splash starts the game only once,
        // not a second time.
        CfgData.pangleid = "";
        SplashActivity neither = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GameHost.idle(0);
        assertStartsGame(neither);
        assertNull(shadowOf(neither).getNextStartedActivity());
    }
}
