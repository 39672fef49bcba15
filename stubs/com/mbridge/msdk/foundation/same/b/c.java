// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the SDK's folders.
package com.mbridge.msdk.foundation.same.b;

public enum c {
    MBRIDGE_700_HTML
}
