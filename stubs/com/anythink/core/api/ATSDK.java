// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: the SDK entry point.
// Loads succeed once init had an app id and key; every callback comes on the main Looper.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static String appId = "";
    private static String appKey = "";

    public static void init(Context context, String id, String key) {
        appId = id == null ? "" : id;
        appKey = key == null ? "" : key;
    }

    public static String getSDKVersionName() {
        return "stand-in 1.0";
    }

    public static void integrationChecking(Context context) {
        Log.i("anythink", "integrationChecking: " + context.getPackageName());
    }

    /** The error a load of this placement gets, or null when init had an app id and key. */
    public static AdError loadError(String placementId) {
        if (appId.isEmpty() || appKey.isEmpty()) {
            return new AdError("2002", "SDK not initialised with an app id and key, placement " + placementId);
        }
        return null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
