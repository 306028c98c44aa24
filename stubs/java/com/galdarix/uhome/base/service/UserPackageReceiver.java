// Replacement for the uSDK base layer (com.galdarix.uhome.base): receives the JSON packets the
// native modules (here the stand-ins that reach the simulated cabinet) send up, and hands each to
// the handler registered for its "type", on the SDK's native thread.
package com.galdarix.uhome.base.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.library.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class UserPackageReceiver {

    public interface PackageHandler {
        void onPackage(JSONObject packet);
    }

    private static final UserPackageReceiver INSTANCE = new UserPackageReceiver();
    private static final ConcurrentHashMap<String, PackageHandler> HANDLERS = new ConcurrentHashMap<String, PackageHandler>();
    private static Handler handler;
    /** Wall-clock timer for delayed native work (answers, timeouts); the work itself runs on the native thread. */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sdk-native-timer");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static UserPackageReceiver getInstance() {
        return INSTANCE;
    }

    protected UserPackageReceiver() {
    }

    /** The native thread, on which packets are handled and native calls are queued. */
    public Handler getHandler() {
        synchronized (UserPackageReceiver.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("sdk-native");
                thread.setDaemon(true);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }

    /** Runs work on the native thread after delayMs of real time; cancel the returned future to drop it. */
    public Future<?> schedule(final Runnable work, long delayMs) {
        return TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                getHandler().post(work);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void register(String type, PackageHandler packageHandler) {
        HANDLERS.put(type, packageHandler);
    }

    /** Queues one packet from a native module. */
    public void receive(final String packet) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(packet);
                    PackageHandler packageHandler = HANDLERS.get(json.optString("type"));
                    if (packageHandler == null) {
                        Logger.warn("no handler for packet %s", packet);
                    } else {
                        packageHandler.onPackage(json);
                    }
                } catch (JSONException e) {
                    Logger.error("bad packet %s", packet);
                } catch (RuntimeException e) {
                    // A failing handler must not stop the native thread for everyone else.
                    Logger.error("packet %s failed: %s", packet, e.toString());
                }
            }
        });
    }
}
