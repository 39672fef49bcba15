// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: builds a banner request's parameters.
package com.mbridge.msdk.mbbanner.common.a;

import android.content.Context;

public class d {
    public static com.mbridge.msdk.foundation.same.net.h.d a(boolean headerBidding, Context context, String placementId,
            String sessionId, int showCount, b params) {
        com.mbridge.msdk.foundation.same.net.h.d p = new com.mbridge.msdk.foundation.same.net.h.d();
        p.a("placement_id", placementId);
        p.a("session_id", sessionId);
        p.a("show_count", String.valueOf(showCount));
        p.a("header_bidding", headerBidding ? "1" : "0");
        return p;
    }
}
