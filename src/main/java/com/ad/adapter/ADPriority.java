/*
 * Pairs an EPriority with a cooldown value and supplies the fixed table that ADAdapter copies, in
 * order, into its priority list.
 */
package com.ad.adapter;

public class ADPriority {
    private EPriority mName = EPriority.PANGLE_REWARDED;
    private int mCooldown = 60;
    public ADPriority(EPriority n,int cd){
        mName = n;
        mCooldown = cd;
    }

    public EPriority Name(){return mName;}
    public int Cooldown(){return mCooldown;}
    /**
     * Returns a fresh array on each call: the two rewarded sources get 60, the unified and
     * unified-video sources 45, and the banner and splash constants have no entry.
     */
    static ADPriority[] GetADPriorityArray(){
        return new ADPriority[]{
            new ADPriority(EPriority.PANGLE_REWARDED,60),
            new ADPriority(EPriority.GDT_REWARDED,60),
            new ADPriority(EPriority.PANGLE_UNIFIEDVIDEO,45),
            new ADPriority(EPriority.GDT_UNIFIEDVIDEO,45),
            new ADPriority(EPriority.PANGLE_UNIFIED,45),
            new ADPriority(EPriority.GDT_UNIFIED,45),
            new ADPriority(EPriority.GDT_UNIFIED_T2,45),
        };
    }
}
