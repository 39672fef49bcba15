// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the downloader.
package com.mbridge.msdk.videocommon.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class g {
    private static final g INSTANCE = new g();

    public interface Listener {
        void a(String url, boolean ok);
    }

    public static g a() {
        return INSTANCE;
    }

    /** Reads the URL's bytes on a thread of its own, then reports on the main Looper whether that worked. */
    public void a(String url, Listener listener) {
        new Thread(() -> {
            boolean read;
            try (InputStream in = new URL(url).openStream()) {
                in.readAllBytes();
                read = true;
            } catch (IOException e) {
                read = false;
            }
            final boolean ok = read;
            new Handler(Looper.getMainLooper()).post(() -> listener.a(url, ok));
        }).start();
    }
}
