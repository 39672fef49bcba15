// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the banner's load listener.
package com.mbridge.msdk.mbbanner.common.b;

public interface b {
    void a(String placementId);

    void b(String placementId, String message);
}
