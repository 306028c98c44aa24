// Replacement for xUtils 3: callback types of x.http() requests.
package org.xutils.common;

public interface Callback {

	/** Result callbacks, all called on the main thread; onFinished() always comes last. */
	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		/** isOnCallback is true when the error was thrown by onSuccess itself. */
		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	/** Handle of a running request. */
	interface Cancelable {
		void cancel();

		boolean isCancelled();
	}

	class CancelledException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
