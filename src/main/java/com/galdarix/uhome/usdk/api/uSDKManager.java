package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Build;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BlockingWaiter;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SdkVersion;
import com.galdarix.uhome.base.api.SystemManager;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.service.SoftApConfigService;
import com.galdarix.uhome.control.local.api.LocalDeviceManager;
import com.galdarix.uhome.search.service.SearchManager;
import com.galdarix.uhome.search.service.WifiScanner;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Starts and stops the uSDK: the LAN search, the LAN control service, the SoftAP configuration
 * service, the configurable-device scan and the connectivity watch; the device manager listens to
 * the search from the start. The SDK counts as started from the start request on; the services
 * start and stop on one lifecycle thread, in the order they were asked for.
 */
public class uSDKManager {
	/** How long a stop waits for the gateway session, then for the LAN search, to close. */
	private static final long GATEWAY_CLOSE_WAIT_MS = 11000;
	private static final long SEARCH_STOP_WAIT_MS = 5000;

	private static final uSDKManager INSTANCE = new uSDKManager();

	private final ExecutorService lifecycle = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "usdk-lifecycle");
			thread.setDaemon(true);
			return thread;
		}
	});

	private boolean started;
	/** Counts start and stop requests, so that a stop still finishing does not undo a newer start. */
	private int requests;
	/** Lifecycle thread only: services running, and devices dropped by a stop that a start overtook. */
	private boolean servicesRunning;
	private boolean devicesDropped;

	public static uSDKManager getSingleInstance() {
		return INSTANCE;
	}

	private uSDKManager() {
	}

	/** Gives the SDK the app context; call it once, before startSDK. */
	public void init(Context context) {
		ServiceContext.getInstance().setContext(context);
	}

	public synchronized boolean isStarted() {
		return started;
	}

	private synchronized uSDKErrorConst requestStart() {
		if (ServiceContext.getInstance().getContext() == null) {
			Logger.error("startSDK: call init(context) first");
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}
		requests++;
		started = true;
		return uSDKErrorConst.RET_USDK_OK;
	}

	/** Starts the SDK; the result comes later on the main looper, once the services run. */
	public void startSDK(final IuSDKCallback callback) {
		final uSDKErrorConst result = requestStart();
		lifecycle.execute(new Runnable() {
			@Override
			public void run() {
				if (result == uSDKErrorConst.RET_USDK_OK) {
					startServices();
				}
				CallbackExecutor.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onCallback(result);
						}
					}
				});
			}
		});
	}

	/** Starts the SDK with this context; returns at once, the services start in the background. */
	public uSDKErrorConst startSDK(Context context) {
		if (context != null) {
			init(context);
		}
		uSDKErrorConst result = requestStart();
		if (result == uSDKErrorConst.RET_USDK_OK) {
			lifecycle.execute(new Runnable() {
				@Override
				public void run() {
					startServices();
				}
			});
		}
		return result;
	}

	/** Lifecycle thread. */
	private void startServices() {
		if (servicesRunning) {
			if (devicesDropped) {
				// A stop dropped the devices but this start overtook it: the search announces
				// them again.
				devicesDropped = false;
				SearchManager.getInstance().restartService();
			}
			return;
		}
		Logger.sdkVersion = SdkVersion.getInstance().getVersion();
		Context context = ServiceContext.getInstance().getContext();
		// The device manager must listen before the search announces anything.
		uSDKDeviceManager.getSingleInstance().registerSmartListener();
		SystemManager.getInstance().start(context);
		LocalDeviceManager.getInstance().startService(null);
		SoftApConfigService.getInstance().startService(null);
		WifiScanner.getInstance().markRunning();
		SearchManager.getInstance().startService(new ResultCallback() {
			@Override
			public void onResult(ErrorConst error) {
				Logger.info("search network watch: %s", error);
			}
		});
		SearchManager.getInstance().startServiceAsync(null);
		servicesRunning = true;
		devicesDropped = false;
		Logger.info("uSDK %s started", Logger.sdkVersion);
	}

	/**
	 * Stops the SDK: the devices are dropped and disconnected and the gateway session closed, then
	 * the services stop and isStarted turns false. Returns at once.
	 */
	public uSDKErrorConst stopSDK() {
		final int request;
		synchronized (this) {
			if (!started) {
				return uSDKErrorConst.RET_USDK_OK;
			}
			request = ++requests;
		}
		final uSDKDeviceManager manager = uSDKDeviceManager.getSingleInstance();
		manager.destroy();
		lifecycle.execute(new Runnable() {
			@Override
			public void run() {
				devicesDropped = true;
				long deadline = System.currentTimeMillis() + GATEWAY_CLOSE_WAIT_MS;
				while (manager.getCloudUser() != null && System.currentTimeMillis() < deadline) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}
				}
				synchronized (uSDKManager.this) {
					if (requests != request) {
						return;
					}
				}
				stopServices();
				synchronized (uSDKManager.this) {
					if (requests == request) {
						started = false;
					}
				}
			}
		});
		return uSDKErrorConst.RET_USDK_OK;
	}

	/** Lifecycle thread; waits for the LAN search to stop so a later start cannot overtake it. */
	private void stopServices() {
		final BlockingWaiter<Boolean> searchStopped = new BlockingWaiter<Boolean>();
		searchStopped.await(new Runnable() {
			@Override
			public void run() {
				try {
					SearchManager.getInstance().stopService(new ResultCallback() {
						@Override
						public void onResult(ErrorConst error) {
							searchStopped.signal(true);
						}
					});
				} catch (RuntimeException e) {
					Logger.warn("stop search: %s", e.toString());
					searchStopped.signal(false);
				}
			}
		}, false, SEARCH_STOP_WAIT_MS);
		LocalDeviceManager.getInstance().stopService(null);
		SoftApConfigService.getInstance().stopService(null);
		WifiScanner.getInstance().stopRunning();
		SystemManager.getInstance().stop();
		servicesRunning = false;
		devicesDropped = false;
		Logger.info("uSDK stopped");
	}

	public String getuSDKVersion() {
		return SdkVersion.getInstance().getVersion();
	}

	/** Android version of this phone, for example "8.1.0". */
	public String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Model of this phone. */
	public String getDeviceModel() {
		return Build.MODEL;
	}
}
