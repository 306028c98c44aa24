// Replacement for xUtils 3: entry point; x.Ext.init(app) once, then x.http() for requests.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManagerImpl;

import javax.net.ssl.HostnameVerifier;

/**
 * Static holder, through Ext, of the application, debug flag and hostname verifier; http() returns
 * HttpManagerImpl.getInstance().
 */
public final class x {

	private x() {
	}

	public static boolean isDebug() {
		return Ext.debug;
	}

	public static Application app() {
		return Ext.app;
	}

	public static HttpManager http() {
		return HttpManagerImpl.getInstance();
	}

	public static class Ext {
		private static Application app;
		private static boolean debug;
		private static HostnameVerifier hostnameVerifier;

		private Ext() {
		}

		public static void init(Application application) {
			app = application;
		}

		public static void setDebug(boolean isDebug) {
			debug = isDebug;
		}

		/** Verifier used for every https request of x.http(). */
		public static void setDefaultHostnameVerifier(HostnameVerifier verifier) {
			hostnameVerifier = verifier;
		}

		public static HostnameVerifier getDefaultHostnameVerifier() {
			return hostnameVerifier;
		}
	}
}
