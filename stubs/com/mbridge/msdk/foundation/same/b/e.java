// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the SDK's folder paths, under the temp folder.
package com.mbridge.msdk.foundation.same.b;

import java.io.File;

public class e {
    /** The folder's path; the folder is made when missing. */
    public static String b(c dir) {
        File folder = new File(System.getProperty("java.io.tmpdir"), "mbridge/" + dir.name().toLowerCase());
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
