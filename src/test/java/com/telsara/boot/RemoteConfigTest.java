/*
 * Serves the ad config from a MockWebServer whose URL serve() writes into CfgData.adcfgurl before
 * the game starts. The tests check the query the app sends, which CfgData fields a good answer
 * overwrites, and that bad numbers, error codes or an unreachable server lead to four attempts,
 * after which init runs on the compiled values.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ad.adapter.ToponAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Before
    public void setUp() {
        GameHost.resetConfig();
    }

    private static MockWebServer serve(MockResponse... answers) throws IOException {
        MockWebServer server = new MockWebServer();
        for (MockResponse answer : answers) {
            server.enqueue(answer);
        }
        server.start();
        // Uses the same path as the compiled URL, so the test can assert the path the app asks
        // for.
        CfgData.adcfgurl = server.url("/v1/pjgame.php").toString();
        return server;
    }

    @Test
    public void servedKeysOverwriteCfgDataAndInitFollowsWithThem() throws Exception {
        MockWebServer server = serve(new MockResponse().setBody(
                "{\"toponid\":\"srv-app-01\",\"toponrv\":\"rv01\",\"uvicd\":12,\"bnheight\":120,"
                        + "\"umkey\":\"60aa11bb22cc33dd44ee55ff\"}"));
        FakerActivity game = GameHost.startGame();
        HttpUrl asked = server.takeRequest().getRequestUrl();
        assertEquals("/v1/pjgame.php", asked.encodedPath());
        assertEquals("adscfg", asked.queryParameter("action"));
        assertEquals(game.getPackageName(), asked.queryParameter("pkg"));
        // 1.0 is the version name the app reads from its own package info.
        assertEquals("1.0", asked.queryParameter("version"));

        assertEquals("srv-app-01", CfgData.toponid);
        assertEquals(12, CfgData.uvicd);
        assertEquals(120, CfgData.bnheight);
        // toponkey is not in the answer, so the compiled key stays.
        assertEquals("k9f8e7d6c5b4a3928170", CfgData.toponkey);
        assertEquals(1, GameHost.count("toponid=srv-app-01"));
        assertEquals(1, GameHost.count("umeng id = 60aa11bb22cc33dd44ee55ff"));
        // rv01 is under 5 characters, so the served id left rewarded video off.
        assertEquals(0, GameHost.count("RV->"));
        assertEquals(1, GameHost.count("UV->Loaded"));
        server.shutdown();
    }

    @Test
    public void badNumbersAndErrorAnswersUseFourAttemptsThenInitRuns() throws Exception {
        // "soon" is not a number, so this answer counts as a failure just like a 500; after four
        // of either, uvicd keeps its compiled 30.
        MockResponse badNumber = new MockResponse().setBody("{\"uvicd\":\"soon\"}");
        MockResponse error = new MockResponse().setResponseCode(500);
        for (MockResponse answer : new MockResponse[] {badNumber, error}) {
            MockWebServer server = serve(answer, answer, answer, answer);
            GameHost.startGame();
            assertEquals(4, server.getRequestCount());
            assertEquals(30, CfgData.uvicd);
            server.shutdown();
        }
    }

    @Test
    public void anUnreachableServerUsesFourAttemptsThenInitRuns() {
        // resetConfig left the unreachable NO_SERVER URL, so each of the four attempts fails at
        // once.
        GameHost.startGame();
        assertEquals(4, GameHost.count("GetRemoteAdConfig->Fail"));
        assertNotNull(ToponAdapter.GetInstance().mRV);
    }
}
