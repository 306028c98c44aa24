// Replacement for the ISS common library: shows one Toast at a time (a new text replaces the
// one on screen instead of queueing behind it).
package com.iss.view.common;

import android.content.Context;
import android.widget.Toast;

public class ToastAlone {
	private static Toast sToast;

	public static void showToast(Context context, String text, int duration) {
		if (context == null) {
			return;
		}
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = Toast.makeText(context.getApplicationContext() != null
				? context.getApplicationContext() : context, text, duration);
		sToast.show();
	}
}
