package com.ad.adapter;

/**
 * A placement that ADAdapter can drive: its load state, a cooldown, load and play.
 */
public interface ADInterface {
    boolean isIdle();

    boolean isLoading();

    boolean isReady();

    void setCooldown(int interval);

    void load();

    void play();
}
