// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: the native ad's close callback.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity);
}
