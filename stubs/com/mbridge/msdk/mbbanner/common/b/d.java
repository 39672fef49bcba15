// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: told when a banner request is over.
package com.mbridge.msdk.mbbanner.common.b;

public interface d {
    void a(String placementId);
}
