// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: the SDK entry point.
// Init succeeds when the config has an app id; callbacks come on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        init(context, config, null);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        final boolean ok = config.appId != null && !config.appId.isEmpty();
        initSuccess = ok;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(4000, "app id is empty");
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
