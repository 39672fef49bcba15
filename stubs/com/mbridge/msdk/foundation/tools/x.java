// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: its string tools.
package com.mbridge.msdk.foundation.tools;

public class x {
    /** Whether the text has content. */
    public static boolean b(String text) {
        return text != null && !text.isEmpty();
    }
}
