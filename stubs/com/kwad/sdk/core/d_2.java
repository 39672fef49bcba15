// Stand-in for the Kuaishou ad SDK (com.kwad), which is not served: a codec between a data object and JSON.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface d_2 {
    /** Reads the object's fields from the JSON. */
    void a(b_2 data, JSONObject json);

    /** Writes the object's fields into the JSON, or a new one when it is null, and returns it. */
    JSONObject b(b_2 data, JSONObject json);
}
