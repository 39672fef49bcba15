// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: its campaign tools.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.HashMap;
import java.util.Map;

public class u {
    /** The privacy URL of each placement, as its settings give it. */
    public static final Map<String, String> privacyUrls = new HashMap<>();

    public static String e(String placementId) {
        String url = privacyUrls.get(placementId);
        return url == null ? "" : url;
    }

    /** Whether the campaign is a retargeting one, meant for people who have its app. */
    public static boolean b(CampaignEx ex) {
        return ex.getRetargetOffer() == 1;
    }

    /** Whether the package is installed. */
    public static boolean c(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reports a campaign that was left out, with the reason. */
    public static void a(String placementId, CampaignEx ex, int reason) {
        Log.i("mbridge", "left out " + ex.getPackageName() + " for " + placementId + ", reason " + reason);
    }
}
