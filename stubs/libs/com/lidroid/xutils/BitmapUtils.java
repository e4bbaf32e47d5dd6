// Stand-in for xUtils (com.lidroid.xutils): BitmapUtils loads an image url into a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	/** Shared by every instance, like the library's memory cache. */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(64);
	/** The last url asked for each view, so that a slow older load cannot overwrite a newer one. */
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xUtils-bitmap");
		t.setDaemon(true);
		return t;
	});

	public BitmapUtils(Context context) {
	}

	/**
	 * Shows the image at uri (an http(s) url, or an absolute file path) in an ImageView, or as the
	 * background of any other view. It is loaded on a background thread and set on the main thread.
	 * A null view, an empty uri, or a failed load leaves the view as it is.
	 */
	public <T extends View> void display(final T container, final String uri) {
		if (container == null || uri == null || uri.length() == 0) {
			return;
		}
		Bitmap cached = CACHE.get(uri);
		synchronized (WANTED) {
			if (cached != null) {
				WANTED.remove(container);
			} else {
				WANTED.put(container, uri);
			}
		}
		if (cached != null) {
			show(container, cached);
			return;
		}
		POOL.execute(() -> {
			final Bitmap bitmap = load(uri);
			if (bitmap == null) {
				return;
			}
			CACHE.put(uri, bitmap);
			new Handler(Looper.getMainLooper()).post(() -> {
				synchronized (WANTED) {
					if (!uri.equals(WANTED.get(container))) {
						return;
					}
					WANTED.remove(container);
				}
				show(container, bitmap);
			});
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static Bitmap load(String uri) {
		try {
			if (uri.startsWith("/")) {
				return BitmapFactory.decodeFile(uri);
			}
			URLConnection conn = new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn instanceof HttpURLConnection) {
				int code = ((HttpURLConnection) conn).getResponseCode();
				if (code < 200 || code >= 300) {
					return null;
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Throwable e) {
			return null;
		}
	}
}
