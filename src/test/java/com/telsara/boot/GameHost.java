package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.adapter.ToponAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game activity as the app does, and reads what the app logged. */
final class GameHost {
    /** Nothing listens here, so each config request fails at once. */
    static final String NO_SERVER = "http://127.0.0.1:9/v1/pjgame.php";

    /** Ids of 5 characters or more for every placement, and the compiled numbers. */
    static void resetConfig() {
        CfgData.adcfgurl = NO_SERVER;
        CfgData.toponid = "a61c0ffee0001";
        CfgData.toponkey = "k9f8e7d6c5b4a3928170";
        CfgData.toponrv = "b61c0ffee0rv1";
        CfgData.toponuv = "b61c0ffee0uv1";
        CfgData.toponui = "b61c0ffee0ui1";
        CfgData.toponbn = "b61c0ffee0bn1";
        CfgData.toponfe = "b61c0ffee0fe1";
        CfgData.pangleid = "5123456";
        CfgData.panglespl = "887654321";
        CfgData.uvicd = 30;
        CfgData.bnheight = 90;
        CfgData.feheight = 380;
        CfgData.custom0 = 60;
    }

    /** Creates FakerActivity and waits until the remote config is done and the placements have loaded. */
    static FakerActivity startGame() {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        waitUntil(() -> ToponAdapter.GetInstance().mBN != null);
        return activity;
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(0);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main Looper with its clock moved on by the given seconds. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** ADLogger's lines so far, without their arrow. */
    static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PGAD")) {
            lines.add(item.msg.replace("========>", ""));
        }
        return lines;
    }

    /** ADLogger's lines so far that end in the suffix, in order. */
    static List<String> logEndingIn(String suffix) {
        List<String> lines = new ArrayList<>();
        for (String line : log()) {
            if (line.endsWith(suffix)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** How many of ADLogger's lines so far start with the prefix. */
    static long count(String prefix) {
        return log().stream().filter(line -> line.startsWith(prefix)).count();
    }
}
