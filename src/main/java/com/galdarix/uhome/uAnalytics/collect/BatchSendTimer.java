/*
 * Repeating runnable that, while posted on the handler from AnalyticsManager.scheduleRealtimeSend,
 * sends all stored rows when the network is available and then reposts itself after intervalMs.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;
import android.os.Handler;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;

/**
 * 定时发送数据
 */
public class BatchSendTimer implements Runnable {
    /**
     * Static, so constructing a new timer overwrites the settings that every existing instance
     * reads.
     */
    private static Handler handler;
    private static Context appContext;
    private static Long intervalMs;

    public BatchSendTimer(Context context, Handler handler, Long intervalMs) {
        BatchSendTimer.appContext = context;
        BatchSendTimer.handler = handler;
        BatchSendTimer.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        try {
            if (null != appContext) {
                if (!DeviceUtils.isNetworkAvailable(appContext)) {
                    Logger.appendToBuffer("network error, do not send batch data!");
                } else {
                    Logger.appendToBuffer("real time policy send batch data..." + System.currentTimeMillis());

                    AnalyticsManager.sendBatchData(appContext);

                    Logger.appendToBuffer("real time policy send batch data finish..." + System.currentTimeMillis());
                }
                // Reposts even when the network is down, so the loop keeps going until
                // removeCallbacks cancels it.
                handler.postDelayed(this, intervalMs);
            }
        } catch (Exception e) {
            Logger.error("real time send data runnable get error!");
            e.printStackTrace();
            // After an error the timer is rescheduled only when all three settings are present, so
            // one failed send does not end the loop.
            if (null != appContext && null != handler && null != intervalMs) {
                handler.postDelayed(this, intervalMs);
            }
        }
    }
}
