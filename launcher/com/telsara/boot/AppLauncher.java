package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ad.adapter.ToponAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app under Robolectric and does the Android system's part, no more: launches the
 * launcher activity, starts each activity that an activity starts, moves the main Looper's clock
 * on so that the app's timers fire, hands the game events in -Devents (comma-separated) to
 * FakerActivity.callJava as the game would, one every 3 s, and prints the app's log (PGAD and
 * the splash's "unity" lines). -Dadcfgurl points CfgData.adcfgurl at a config server.
 * Run: mvn -q test -Dtest=AppLauncher -Devents=Gameplay_Rewarded,NextLevel
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private int printed;

    @Test
    public void start() throws InterruptedException {
        CfgData.adcfgurl = System.getProperty("adcfgurl", CfgData.adcfgurl);
        String given = System.getProperty("events", "");
        List<String> events = given.isEmpty() ? List.of() : List.of(given.split(","));
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int sent = 0;
        for (int second = 0; second < 3 * events.size() + 45; second++) {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                    next = shadowOf(app).getNextStartedActivity()) {
                start(next);
            }
            // The config request runs on OkHttp's threads: give it real time before the clock moves.
            for (int wait = 0; wait < 200 && FakerActivity.instance != null && !adsReady(); wait++) {
                Thread.sleep(50);
                main.idle();
                print();
            }
            if (adsReady() && sent < events.size() && second % 3 == 0) {
                System.out.println("[launcher] game event " + events.get(sent));
                FakerActivity.instance.callJava(events.get(sent++));
            }
            main.idleFor(Duration.ofSeconds(1));
            print();
        }
    }

    private static boolean adsReady() {
        return ToponAdapter.GetInstance() != null && ToponAdapter.GetInstance().mBN != null;
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            // A system screen, such as the permission request: the user is taken to give no answer.
            System.out.println("[launcher] system screen " + intent.getAction());
            return;
        }
        System.out.println("[launcher] starting " + intent.getComponent().getClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        print();
    }

    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("PGAD") || item.tag.equals("unity")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
