/*
 * Builds, at construction, a list of ad priorities copied from ADPriority's fixed table, and a
 * UMengManager for the given activity, which GetUMengInstance hands out to callers. initPermission
 * defers the runtime permission request by 500 ms through a Handler bound to the calling thread's
 * looper, so it must be called from a thread that has one, such as the UI thread.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ADAdapter {

    private Activity activity;
    private UMengManager um;
    List <ADPriority> adPriorityList = new ArrayList<ADPriority>();

    public ADAdapter(Activity a) {
        activity = a;
        um = new UMengManager(a);

        initPriorityList();
    }

    public void initPermission() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PermissionManager.create(activity);
            }
        }, 500);
    }

    private void initPriorityList() {
        for (ADPriority p : ADPriority.GetADPriorityArray()) {
            adPriorityList.add(p);

            ADInterface adi = GetADInstanceByPriorityName(p.Name());
            if (adi != null) {
                adi.setCooldown(p.Cooldown());
            }
        }
    }

    public UMengManager GetUMengInstance() {
        return um;
    }

    private ADInterface GetADInstanceByPriorityName(EPriority pName) {
        switch (pName) {
            default:
                return null;
        }
    }
}
