/*
 * Names each ad source and format, grouped by network, and tags each constant with a label string
 * held in mLabel.
 */
package com.ad.adapter;

public enum  EPriority {
    //Pangle
    PANGLE_REWARDED("PANGLE_REWARDED_VIDEO"),
    PANGLE_UNIFIEDVIDEO("PANGLE_UNIFIEDVIDEO"),
    PANGLE_UNIFIED("PANGLE_UNIFIED"),
    PANGLE_BANNER("PANGLE_BANNER"),
    PANGLE_SPLASH("PANGLE_SPLASH"),
    //GDT
    GDT_REWARDED("GDT_REWARDED_VIDEO"),
    GDT_UNIFIEDVIDEO("GDT_UNIFIEDVIDEO"),
    GDT_UNIFIED("GDT_UNIFIED"),
    GDT_UNIFIED_T2("GDT_UNIFIED_T2"),
    GDT_BANNER("GDT_BANNER"),
    GDT_SPLASH("GDT_SPLASH");

    private String mLabel = "";
    /**
     * Enum constructors are implicitly private, so each label is set exactly once per constant
     * when the enum class loads.
     */
    EPriority(String label) {
        mLabel = label;
    }
};
