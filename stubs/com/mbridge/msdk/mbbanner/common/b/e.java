// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: hands the banner template download's result to the loader (type 3).
package com.mbridge.msdk.mbbanner.common.b;

public class e extends f {
    public e(com.mbridge.msdk.mbbanner.common.c.b loader, String placementId) {
        super(loader, placementId, 3);
    }
}
