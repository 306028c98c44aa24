// Replacement for xUtils 2: sets the @ViewInject fields of an object from a view tree.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Fields of the activity (and its own superclasses) from its content view. */
	public static void inject(Activity activity) {
		inject(activity, new Finder(activity, null));
	}

	/** Fields of a view (e.g. a custom layout) from its own children. */
	public static void inject(View view) {
		inject(view, new Finder(null, view));
	}

	/** Fields of any object (holder, fragment ...) from the given view. */
	public static void inject(Object handler, View view) {
		inject(handler, new Finder(null, view));
	}

	/** Fields of any object from the activity's content view. */
	public static void inject(Object handler, Activity activity) {
		inject(handler, new Finder(activity, null));
	}

	private static void inject(Object handler, Finder finder) {
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject vi = field.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = finder.find(vi.value());
				try {
					field.setAccessible(true);
					field.set(handler, v);
				} catch (Exception e) {
					LogUtils.e("ViewUtils: cannot set " + c.getName() + "." + field.getName(), e);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.");
	}

	private static class Finder {
		private final Activity activity;
		private final View view;

		Finder(Activity activity, View view) {
			this.activity = activity;
			this.view = view;
		}

		View find(int id) {
			return activity != null ? activity.findViewById(id) : view.findViewById(id);
		}
	}
}
