/*
 * Runs splash placements inside a running FakerActivity, whose ad overlay holds splash_container,
 * the layer around it and the skip view. setUp finds all three, and assertRemoved expects the
 * container empty with the layer and the skip view GONE. The tests follow each placement from load
 * through display to removal, and check the GDT retry rule.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.adapter.ToponSPL_GDT;
import com.ad.adapter.ToponSPL_PANGLE;
import com.pjgrok.twoplayergameschallenge.starart.R;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPlacementTest {
    private FrameLayout container;
    private View layer;
    private TextView skip;

    @Before
    public void setUp() {
        GameHost.resetConfig();
        FakerActivity game = GameHost.startGame();
        container = game.findViewById(R.id.splash_container);
        layer = (View) container.getParent();
        skip = game.findViewById(R.id.splash_skip_view);
    }

    private void assertRemoved() {
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
    }

    @Test
    public void pangleSplashShowsItsAdInTheGameAndRemovesItAfterSixSeconds() {
        // The placement is loading right after load, shows its ad view on the first idle and is
        // removed and idle again after 6 s.
        ToponSPL_PANGLE splash = new ToponSPL_PANGLE(CfgData.pangleid, CfgData.panglespl);
        splash.load();
        assertTrue(splash.isLoading());
        GameHost.idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, layer.getVisibility());

        GameHost.idle(6);
        assertRemoved();
        assertTrue(splash.isIdle());
    }

    @Test
    public void gdtSplashCountsDownAndIsRemovedWhenDismissed() {
        ToponSPL_GDT splash = new ToponSPL_GDT("1101152570", "8863364436303842593");
        splash.load();
        // The skip view shows at load, before any idle; the number at the end of its text then
        // drops by one each second, from 5 to 4.
        assertEquals(View.VISIBLE, skip.getVisibility());
        GameHost.idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals("跳过5", skip.getText().toString());
        GameHost.idle(1);
        assertEquals("跳过4", skip.getText().toString());

        // Four more seconds end the countdown and remove the ad; six more show that it does not
        // come back.
        GameHost.idle(4);
        assertRemoved();
        assertTrue(splash.isIdle());
        GameHost.idle(6);
        assertRemoved();
    }

    @Test
    public void gdtNoAdGivesUpAtOnceOrRetriesOnceAfterResetRetry() {
        ToponSPL_GDT splash = new ToponSPL_GDT("1101152570", "8863364436303842593");
        AdError noFill = new AdError(5004, "no fill");
        splash.load();
        // Without resetRetry, no fill ends the load at once.
        splash.onNoAD(noFill);
        assertTrue(splash.isIdle());

        // resetRetry allows one retry: the first no fill keeps the placement loading, the second
        // makes it idle and removes the splash.
        splash.resetRetry();
        splash.load();
        splash.onNoAD(noFill);
        assertTrue(splash.isLoading());
        splash.onNoAD(noFill);
        assertTrue(splash.isIdle());
        assertRemoved();
    }
}
