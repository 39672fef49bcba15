// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: its text tools.
package com.mbridge.msdk.foundation.tools;

public class y {
    /** The text with surrounding white space taken off; null gives "". */
    public static String a(String text) {
        return text == null ? "" : text.trim();
    }
}
