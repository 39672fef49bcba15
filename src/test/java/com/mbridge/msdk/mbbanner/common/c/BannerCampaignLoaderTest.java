/*
 * Drives one banner campaign load per call of load, each against its own MockWebServer that serves
 * the campaign JSON for placement pl1. A fresh loader b is built each time, with a listener that
 * appends "loaded" or "failed" lines to results. The test pumps the main Looper until the
 * completion callback counts a latch down, then waits a little longer so that late or duplicate
 * reports show up. Resource URLs are local file: URIs from file(), or a second server when a
 * download must stall. The tests check success, failure wording, report counts, timer cancellation
 * and the show_count request parameter.
 */
package com.mbridge.msdk.mbbanner.common.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mbridge.msdk.foundation.same.net.g.d;
import com.mbridge.msdk.mbbanner.common.a.c;
import com.mbridge.msdk.mbbanner.common.util.a_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class BannerCampaignLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Built with 6: in the show_count test a count of 4 is sent as 4, while 7 is sent as 0.
     */
    private final c config = new c(6);
    /**
     * Shared by every load within one test, so the failure test's final assertion sees all four
     * reports in the order they happened.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private RecordedRequest request;
    private b loader;

    /**
     * Writes "bytes of <name>" into a temp file and returns its file: URI, so a download of it
     * succeeds without any server.
     */
    private String file(String name) throws Exception {
        File f = tmp.newFile(name);
        Files.writeString(f.toPath(), "bytes of " + name);
        return f.toURI().toString();
    }

    /** Loads placement pl1 from the campaign JSON, and gives what the banner listener was told. */
    private List<String> load(String campaigns) throws Exception {
        // One queued answer per server, so the takeRequest below gets exactly the campaign request
        // of this load.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(campaigns));
        server.start();
        // The SDK sends its campaign request to this URL, so it must be set before the load
        // starts.
        d.c().url = server.url("/banner").toString();
        // Counted down only by the completion callback given to loader.a, which marks the end of
        // the load whether it succeeded or failed.
        CountDownLatch over = new CountDownLatch(1);
        loader = new b(RuntimeEnvironment.getApplication(), config, new com.mbridge.msdk.mbbanner.common.b.b() {
            @Override
            public void a(String placementId) {
                results.add("loaded " + placementId);
            }

            @Override
            public void b(String placementId, String message) {
                results.add("failed " + placementId + ": " + message);
            }
        }, new a_2());
        loader.a("unit1", "pl1", new com.mbridge.msdk.mbbanner.common.a.b(""), placementId -> over.countDown());
        // The SDK answers on the main Looper: run it until the load is over, and a little past.
        for (int i = 0; i < 4000 && over.getCount() > 0; i++) {
            // 4000 rounds of 20 ms give the load up to 80 s of real time, enough for the
            // stalled-image test to wait out its sixty-second barrier.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the load never completed in that time.
        assertEquals(0, over.getCount());
        // The extra 200 ms and idle let any report posted after completion reach results, so a
        // second report for the same load would be caught.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept in a field so the show_count test can read the query of the last load's request.
        request = server.takeRequest();
        server.shutdown();
        return results;
    }

    @Test
    public void bannerUrlCampaignWithImageLoadsOnceBothDownloadsAreIn() throws Exception {
        // Both the template and the image are local files, so both downloads succeed.
        String ads = "{\"session_id\":\"s-1\",\"ads\":[{\"offer_type\":1,\"banner_url\":\"" + file("tpl.html")
                + "\",\"image_url\":\"" + file("img.png") + "\",\"package_name\":\"com.example.game\"}]}";
        assertEquals(List.of("loaded pl1"), load(ads));
        // The answer's session_id s-1 is expected back from config.a(), and config.b() is expected
        // to be 1 after this single load.
        assertEquals("s-1", config.a());
        assertEquals(1, config.b());
    }

    @Test
    public void htmlTemplateIsWrittenToAFileAndLoads() throws Exception {
        // No banner_url and no image: the inline HTML alone is expected to be enough for a load.
        assertEquals(List.of("loaded pl1"), load("{\"ads\":[{\"banner_html\":\"<html><MBTPLMARK></html>\"}]}"));
    }

    @Test
    public void aStalledImageLoadsOnceAfterTheSixtySecondBarrier() throws Exception {
        MockWebServer images = new MockWebServer();
        // NO_RESPONSE keeps the image request open without an answer, so only the waiting barrier
        // can end the load.
        images.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        images.start();
        assertEquals(List.of("loaded pl1"), load("{\"ads\":[{\"banner_url\":\"" + file("tpl.html") + "\",\"image_url\":\""
                + images.url("/img.png") + "\"}]}"));
        // The stalled download now fails, after the load has reported.
        images.shutdown();
        // Shutting the image server down makes the stalled download fail now; results must still
        // hold just the one earlier report.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded pl1"), results);
    }

    @Test
    public void aFailedImageOrNoUsableCampaignFails() throws Exception {
        // Under the temp root but never created, so reading this URI fails.
        String missing = new File(tmp.getRoot(), "missing.png").toURI().toString();
        load("{\"ads\":[{\"banner_url\":\"" + file("tpl.html") + "\",\"image_url\":\"" + missing + "\"}]}");
        load("{\"ads\":[]}");
        // Reads the last loader's private timer. Timer.schedule throws IllegalStateException once
        // the timer is cancelled, so this proves the failed load cancelled it.
        Field timer = b.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(loader)).schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
        // A campaign with offer_type 99 and only an image is expected to count as no usable
        // campaign.
        load("{\"ads\":[{\"offer_type\":99,\"image_url\":\"" + file("img.png") + "\"}]}");
        // An HTML template is ready at once, but the images still gate the load, and two failures report once.
        load("{\"ads\":[{\"banner_html\":\"<html></html>\",\"image_url\":\"" + missing + "\"},{\"image_url\":\""
                + missing + "\"}]}");
        // One report per load in order: the missing image, the empty list, the offer_type 99
        // campaign, and one report for the two missing images together.
        assertEquals(List.of("failed pl1: a resource failed to load", "failed pl1: Need show campaign list is NULL!",
                "failed pl1: Need show campaign list is NULL!", "failed pl1: a resource failed to load"), results);
    }

    @Test
    public void showCountOverTheLimitIsSentAsZero() throws Exception {
        String ads = "{\"ads\":[{\"image_url\":\"" + file("img.png") + "\"}]}";
        // Set before the load; 4 is under the 6 given to the constructor, so it is sent unchanged.
        config.a(4);
        load(ads);
        assertEquals("4", request.getRequestUrl().queryParameter("show_count"));
        // 7 is over 6, so the request is expected to carry show_count 0, and config.b() to read 1
        // afterwards.
        config.a(7);
        load(ads);
        assertEquals("0", request.getRequestUrl().queryParameter("show_count"));
        assertEquals(1, config.b());
    }
}
