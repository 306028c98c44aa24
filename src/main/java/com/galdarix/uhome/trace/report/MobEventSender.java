/*
 * Delivers a trace map by reflection to a static onTraceEvent(Context, HashMap) on a class looked
 * up by name at run time. The Method is found on first use and cached once found. A failed lookup
 * is not cached, so it is retried on every send.
 */
package com.galdarix.uhome.trace.report;

import android.content.Context;

import com.galdarix.library.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * TraceEvent 反射发送器.
 */
public class MobEventSender {

    /**
     * 单例的 holder.
     */
    private static class SingletonHolder {
        private static MobEventSender INSTANCE = new MobEventSender();
    }

    public static MobEventSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set after the first successful lookup; stays null while lookups keep failing.
     */
    private Method sendMethod;

    private Method findOnTraceEvent() {
        if (sendMethod != null) {
            return sendMethod;
        }

        Class mobEventCls;
        try {
            mobEventCls = Class.forName("com.galdarix.uhome.uAnalytics.MobEvent");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        Class[] paramTypes = {Context.class, HashMap.class};
        try {
            // getDeclaredMethod finds a method of any access declared on the class itself.
            // getMethod falls back to public ones, inherited included.
            sendMethod = mobEventCls.getDeclaredMethod("onTraceEvent", paramTypes);
        } catch (NoSuchMethodException e) {
            try {
                sendMethod = mobEventCls.getMethod("onTraceEvent", paramTypes);
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                e.printStackTrace();
                return sendMethod = null;
            }
        }
        return sendMethod;
    }

    public boolean sendTraceEvent(Context context, HashMap<String, String> map) {
        Method onTraceEventMethod = findOnTraceEvent();
        if (onTraceEventMethod == null) {
            Logger.warn("reflect send function error");
            return false;
        }
        Object[] args = {context, map};
        try {
            // Needed so a non-public declared method can be invoked.
            onTraceEventMethod.setAccessible(true);
            // The null receiver requires the target to be static. true means the call returned
            // without throwing.
            onTraceEventMethod.invoke(null, args);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

}
