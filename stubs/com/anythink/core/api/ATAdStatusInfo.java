// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), which is not served: a placement's status.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String toString() {
        return "ATAdStatusInfo{isReady=" + ready + "}";
    }
}
