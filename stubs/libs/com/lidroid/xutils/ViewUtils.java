// Stand-in for xUtils (com.lidroid.xutils): ViewUtils fills @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.function.IntFunction;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(final Activity activity) {
		injectFields(activity, id -> activity.findViewById(id));
	}

	public static void inject(Object handler, final View root) {
		injectFields(handler, id -> root.findViewById(id));
	}

	/**
	 * Walks the handler's class and its superclasses, stopping at the first framework class. A
	 * field is set only when the view is found; a failure is logged, as xUtils does.
	 */
	private static void injectFields(Object handler, IntFunction<View> finder) {
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = finder.apply(inject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (Exception e) {
					Log.e("ViewUtils", "cannot inject " + field, e);
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}
}
