// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: asks for a unit's campaign list.
// The list is read from the URL off the main thread: with the parameters in the query (GET, a),
// or as a posted form (b); a file URL is read as it is. The listener is told on the main Looper.
package com.mbridge.msdk.mbbanner.common.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.h.d;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public void a(int type, String url, d params, com.mbridge.msdk.mbbanner.common.f.a_2 listener) {
        request(url, params, listener, false);
    }

    public void b(int type, String url, d params, com.mbridge.msdk.mbbanner.common.f.a_2 listener) {
        request(url, params, listener, true);
    }

    private void request(String url, d params, com.mbridge.msdk.mbbanner.common.f.a_2 listener, boolean post) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            CampaignUnit unit;
            try {
                boolean http = url.startsWith("http");
                String target = http && !post ? url + (url.contains("?") ? "&" : "?") + params : url;
                URLConnection conn = new URL(target).openConnection();
                if (http && post) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn instanceof HttpURLConnection ? ((HttpURLConnection) conn).getResponseCode() : 200;
                if (code / 100 != 2) {
                    main.post(() -> listener.a(code, "HTTP " + code));
                    return;
                }
                String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                unit = CampaignUnit.parse(new JSONObject(body));
            } catch (Exception e) {
                main.post(() -> listener.a(-1, String.valueOf(e.getMessage())));
                return;
            }
            main.post(() -> listener.a(unit));
        }).start();
    }
}
