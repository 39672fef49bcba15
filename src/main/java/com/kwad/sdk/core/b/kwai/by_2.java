/*
 * Reads and writes the dialogEvent field of a reward-ad info object as JSON, with a and b as the
 * interface entry points that cast the shared data type and hand off to parseJson and toJson.
 */
package com.kwad.sdk.core.b.kwai;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class by_2 implements d_2 {
    private static void parseJson(com.kwad.components.ad.reward.b.e.a_2 info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.oN = json.optString("dialogEvent");
        // An explicit JSON null is stored as an empty string instead of whatever text optString
        // returns for it.
        if (json.opt("dialogEvent") == JSONObject.NULL) {
            info.oN = "";
        }
    }

    private static JSONObject toJson(com.kwad.components.ad.reward.b.e.a_2 info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty values are left out of the output, and parseJson reads a missing key back
        // as an empty string.
        if (info.oN != null && !info.oN.equals("")) {
            com.kwad.sdk.utils.r.putValue(json, "dialogEvent", info.oN);
        }
        return json;
    }

    @Override
    public final void a(b_2 data, JSONObject json) {
        parseJson((com.kwad.components.ad.reward.b.e.a_2) data, json);
    }

    @Override
    public final JSONObject b(b_2 data, JSONObject json) {
        return toJson((com.kwad.components.ad.reward.b.e.a_2) data, json);
    }
}
