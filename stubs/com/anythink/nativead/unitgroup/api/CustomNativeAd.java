// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: the ad's content as the renderer sees it.
// Its media is a solid block.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CustomNativeAd {
    private final View mediaView;
    private ExtraInfo extraInfo;

    public CustomNativeAd(Context context) {
        mediaView = new View(context);
        mediaView.setBackgroundColor(Color.rgb(230, 140, 20));
    }

    public View getAdMediaView(Object... args) {
        return mediaView;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public static class ExtraInfo {
        private View closeView;

        public View getCloseView() {
            return closeView;
        }

        public static class Builder {
            private final ExtraInfo info = new ExtraInfo();

            public Builder setCloseView(View closeView) {
                info.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return info;
            }
        }
    }
}
