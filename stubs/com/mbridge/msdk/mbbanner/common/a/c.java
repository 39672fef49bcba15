// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: a banner unit's config: session id, show count and its limit.
package com.mbridge.msdk.mbbanner.common.a;

public class c {
    private final int limit;
    private String sessionId = "";
    private int showCount;

    public c(int limit) {
        this.limit = limit;
    }

    public void a(String sessionId) {
        this.sessionId = sessionId;
    }

    public String a() {
        return sessionId;
    }

    public void a(int showCount) {
        this.showCount = showCount;
    }

    public int b() {
        return showCount;
    }

    public int c() {
        return limit;
    }
}
