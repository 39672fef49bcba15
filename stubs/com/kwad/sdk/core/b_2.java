// Stand-in for the Kuaishou ad SDK (com.kwad), which is not served: the base of its JSON-coded data.
package com.kwad.sdk.core;

public class b_2 {
}
