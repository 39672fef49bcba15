// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: a banner request's parameters from the caller.
package com.mbridge.msdk.mbbanner.common.a;

public class b {
    private final String privacyParams;

    public b(String privacyParams) {
        this.privacyParams = privacyParams;
    }

    /** The privacy parameters for the request URL, or "". */
    public String c() {
        return privacyParams;
    }
}
