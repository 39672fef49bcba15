// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: the listener of one unit's campaign request.
package com.mbridge.msdk.mbbanner.common.f;

import com.mbridge.msdk.foundation.entity.CampaignUnit;

public abstract class a_2 {
    /** The placement id. */
    public String d_3;
    /** The unit id. */
    public String e;
    /** The ad type. */
    public int f_3;
    private String privacyParams = "";

    public void a(String privacyParams) {
        this.privacyParams = privacyParams;
    }

    public abstract void a(CampaignUnit unit);

    public abstract void a(int errorCode, String message);
}
