// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: a request's parameters.
package com.mbridge.msdk.foundation.same.net.h;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void a(String key, String value) {
        params.put(key, value);
    }

    /** The parameters as a URL query. */
    @Override
    public String toString() {
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            query.appendQueryParameter(p.getKey(), p.getValue());
        }
        return query.build().getEncodedQuery();
    }
}
