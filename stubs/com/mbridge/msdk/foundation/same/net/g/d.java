// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: where the campaign list is read from.
package com.mbridge.msdk.foundation.same.net.g;

import android.text.TextUtils;

public class d {
    private static final d INSTANCE = new d();
    /** The campaign list's URL: http(s) or file. */
    public String url = "";
    /** Whether requests are posted rather than asked for with GET. */
    public boolean post;

    public static d c() {
        return INSTANCE;
    }

    public boolean b() {
        return post;
    }

    /** The URL with the privacy parameters, when there are any, added to its query. */
    public String a(String privacyParams) {
        if (TextUtils.isEmpty(privacyParams)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + privacyParams;
    }
}
