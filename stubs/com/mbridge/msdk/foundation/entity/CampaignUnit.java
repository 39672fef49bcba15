// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: a campaign list answer: its session id and campaigns.
package com.mbridge.msdk.foundation.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class CampaignUnit {
    private String sessionId;
    private final ArrayList<CampaignEx> ads = new ArrayList<>();

    public static CampaignUnit parse(JSONObject json) {
        CampaignUnit unit = new CampaignUnit();
        unit.sessionId = json.optString("session_id");
        JSONArray list = json.optJSONArray("ads");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ad = list.optJSONObject(i);
            unit.ads.add(ad == null ? null : CampaignEx.parse(ad));
        }
        return unit;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ArrayList<CampaignEx> getAds() {
        return ads;
    }
}
