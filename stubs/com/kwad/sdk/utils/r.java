// Stand-in for the Kuaishou ad SDK (com.kwad), which is not served: its JSON helpers.
package com.kwad.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class r {
    public static void putValue(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
