/*
 * Checks that by_2 reads the dialogEvent key from JSON into a_2 with a and writes it back with b.
 * A JSON null is expected to read as an empty string, and that empty value is expected to be left
 * out on write.
 */
package com.kwad.sdk.core.b.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kwad.components.ad.reward.b.e.a_2;

import org.json.JSONObject;
import org.junit.Test;

public class RewardDialogCodecTest {
    private final by_2 codec = new by_2();

    @Test
    public void dialogEventIsReadAndWrittenBack() throws Exception {
        a_2 info = new a_2();
        codec.a(info, new JSONObject("{\"dialogEvent\":\"close_reward\"}"));
        assertEquals("close_reward", info.oN);
        assertEquals("close_reward", codec.b(info, null).getString("dialogEvent"));
    }

    @Test
    public void jsonNullReadsAsEmptyAndEmptyIsLeftOutOnWrite() throws Exception {
        a_2 info = new a_2();
        codec.a(info, new JSONObject("{\"dialogEvent\":null}"));
        assertEquals("", info.oN);
        // The target already holds another key, so the test also proves that b adds to the given
        // object and keeps what is there: other must still be 1.
        JSONObject json = new JSONObject("{\"other\":1}");
        assertFalse(codec.b(info, json).has("dialogEvent"));
        assertEquals(1, json.getInt("other"));
    }
}
