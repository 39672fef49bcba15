/*
 * Turns game events into ad calls and keeps a repeating feed-ad timer. Each handled event restarts
 * the timer, so the next feed refresh comes custom0 seconds after the latest rewarded or
 * next-level event. Any other event is only logged.
 */
package com.telsara.boot;

import android.os.Handler;

import com.ad.adapter.ADLogger;
import com.ad.adapter.ToponAdapter;

/**
 * 广告逻辑中间代理
 */
public class Logic {


    private ToponAdapter topon;

    private Handler loopHandler;

    private Runnable loopTask;

    public Logic() {
        // The constructor starts the feed loop, so the first refresh comes custom0 seconds after
        // construction.
        topon = ToponAdapter.GetInstance();
        resetLoopShowAD();
    }

    /**
     * 收到事件
     */
    public void onEvent(String eventName) {

        switch (eventName) {
            case "Gameplay_Rewarded":
                resetLoopShowAD();
                topon.playRVI();
                break;
            case "NextLevel":
                resetLoopShowAD();
                topon.resumeBanner();
                topon.showBanner();
                // new Handler() binds to the calling thread's looper, so onEvent must be called on
                // a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topon.playUV_IV();
                    }
                }, 2000);
                break;
            default:
                ADLogger.log("callJava: " + eventName);
        }
    }

    /**
     * 重置循环展示广告逻辑
     */
    private void resetLoopShowAD() {
        cancelLoopShowAD();

        // The cancel above removes any task still pending before a new handler and task replace
        // it, so only one loop is ever scheduled.
        loopHandler = new Handler();
        loopTask = new Runnable() {
            @Override
            public void run() {


                topon.destoryFEED();
                topon.playFEED();

                // Rescheduling from inside the task makes the loop repeat. The cancel inside it
                // finds nothing pending, because this task has already run.
                resetLoopShowAD();
            }
        };
        loopHandler.postDelayed(loopTask, CfgData.custom0 * 1000);
    }

    /**
     * 停止循环展示广告逻辑
     */
    private void cancelLoopShowAD() {
        if (loopHandler != null && loopTask != null) {
            loopHandler.removeCallbacks(loopTask);
            loopHandler = null;
            loopTask = null;
        }
    }


}
