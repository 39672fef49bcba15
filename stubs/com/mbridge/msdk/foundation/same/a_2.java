// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: its report reasons.
package com.mbridge.msdk.foundation.same;

public class a_2 {
    /** A campaign left out because its app is installed already. */
    public static final int v = 1;
}
