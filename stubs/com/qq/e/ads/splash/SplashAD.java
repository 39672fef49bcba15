// Stand-in for the GDT ad SDK (com.qq.e), which is not served: a splash placement.
// Callbacks come on the main Looper. A fetch loads, or reports no ad when the code is empty.
// A shown ad is a solid block in the container that counts down 5 s, then is dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "position id is empty"));
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(20, 150, 90));
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(ad);
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long millis = left;
            main.postDelayed(() -> listener.onADTick(millis), SHOW_MILLIS - left);
        }
        main.postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }
}
