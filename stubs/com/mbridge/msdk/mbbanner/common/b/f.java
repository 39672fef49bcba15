// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: hands an image download's result to the loader (type 1).
package com.mbridge.msdk.mbbanner.common.b;

import com.mbridge.msdk.videocommon.download.g;

public class f implements g.Listener {
    private final com.mbridge.msdk.mbbanner.common.c.b loader;
    private final String placementId;
    private final int type;

    public f(com.mbridge.msdk.mbbanner.common.c.b loader, String placementId) {
        this(loader, placementId, 1);
    }

    protected f(com.mbridge.msdk.mbbanner.common.c.b loader, String placementId, int type) {
        this.loader = loader;
        this.placementId = placementId;
        this.type = type;
    }

    @Override
    public void a(String url, boolean ok) {
        loader.a(placementId, type, url, ok);
    }
}
