// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: what a callback says about the ad.
package com.anythink.core.api;

public class ATAdInfo {
    public final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
