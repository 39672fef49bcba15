// Stand-in for the Kuaishou ad SDK (com.kwad), which is not served: the reward dialog's data.
package com.kwad.components.ad.reward.b.e;

import com.kwad.sdk.core.b_2;

public class a_2 extends b_2 {
    /** The dialog event. */
    public String oN;
}
