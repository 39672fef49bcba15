// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: a loaded splash ad.
// Its view is a solid block. Once on screen it reports onAdShow, then onAdTimeOver 3 s later,
// or onAdSkip when the view is tapped first.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final View splashView;
    private AdInteractionListener listener;
    private boolean over;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(200, 40, 60));
        splashView.setOnClickListener(v -> end(true));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(v, 1);
                    }
                });
                main.postDelayed(() -> end(false), 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void end(boolean skipped) {
        if (over || listener == null) {
            return;
        }
        over = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
