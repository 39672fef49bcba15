// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: reports a banner load's results to its listener.
package com.mbridge.msdk.mbbanner.common.util;

import android.util.Log;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.mbbanner.common.b.b;

public class a_2 {
    private boolean privacyParams;

    public void a(boolean hasPrivacyParams) {
        privacyParams = hasPrivacyParams;
    }

    public void a(b listener, CampaignUnit unit, String placementId) {
        Log.i("mbridge", placementId + ": campaigns " + (unit == null ? "none" : unit.getAds().size())
                + (privacyParams ? ", with privacy parameters" : ""));
    }

    public void a(b listener, String placementId) {
        if (listener != null) {
            listener.a(placementId);
        }
    }

    public void a(b listener, String message, String placementId) {
        if (listener != null) {
            listener.b(placementId, message);
        }
    }

    public void b(b listener, String placementId) {
        a(listener, "a resource failed to load", placementId);
    }
}
