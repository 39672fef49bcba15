/*
 * Starts Umeng analytics for the given activity, using the key and channel from CfgData, a phone
 * device type and no push secret, and then turns on automatic page collection; nothing is set up
 * until init is called.
 */
package com.ad.adapter;

import android.app.Activity;

import com.telsara.boot.CfgData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengManager {
    private Activity activity;

    public UMengManager(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        ADLogger.log("umeng id = " + CfgData.umkey);
        ADLogger.log("umeng channel = " + CfgData.umchannel);
        UMConfigure.init(
                this.activity,
                CfgData.umkey,
                CfgData.umchannel,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        );
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
