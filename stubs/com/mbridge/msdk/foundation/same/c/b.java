// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the image loader.
package com.mbridge.msdk.foundation.same.c;

import android.content.Context;

import com.mbridge.msdk.videocommon.download.g;

public class b {
    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    /** Reads the image's bytes off the main thread and reports to the listener. */
    public void a(String url, g.Listener listener) {
        g.a().a(url, listener);
    }
}
