// Stand-in for xUtils (com.lidroid.xutils): HttpHandler, a running request, plus the POST entry points.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> {

	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "xUtils-http");
		t.setDaemon(true);
		return t;
	});

	private volatile boolean cancelled;
	/** Touched on the main thread only. */
	private boolean paused;
	/** The delivery held back while paused. */
	private Runnable held;

	/**
	 * POSTs body (none when null) as application/json; charset=UTF-8 on a background thread, through
	 * the JVM's default proxy selection. On the main thread it then calls onSuccess with the UTF-8
	 * reply for a 2xx status, else onFailure with a non-null message. Nothing is called after
	 * cancel(), and nothing while paused until resume().
	 */
	public static HttpHandler<String> post(final String url, final String body,
			final RequestCallBack<String> callback) {
		final HttpHandler<String> handler = new HttpHandler<String>();
		POOL.execute(() -> {
			if (handler.cancelled || callback == null) {
				return;
			}
			Runnable result;
			try {
				final Reply reply = request(url, body);
				if (reply.isOk()) {
					result = () -> callback.onSuccess(new ResponseInfo<String>(reply.text));
				} else {
					final String msg = reply.code + " " + (reply.message == null ? "" : reply.message);
					result = () -> callback.onFailure(new HttpException(reply.code, msg), msg);
				}
			} catch (Throwable e) {
				final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				result = () -> callback.onFailure(new HttpException(msg, e), msg);
			}
			handler.deliver(result);
		});
		return handler;
	}

	/** The same POST, blocking: the reply body for a 2xx status, else null. Not for the main thread. */
	public static String postSync(String url, String body) {
		try {
			Reply reply = request(url, body);
			return reply.isOk() ? reply.text : null;
		} catch (Throwable e) {
			return null;
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Holds the callback back until resume(). Call on the main thread. */
	public void pause() {
		paused = true;
	}

	/** Delivers a callback held back by pause(), unless cancelled. Call on the main thread. */
	public void resume() {
		paused = false;
		Runnable r = held;
		held = null;
		if (r != null) {
			deliver(r);
		}
	}

	private void deliver(final Runnable result) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (cancelled) {
				return;
			}
			if (paused) {
				held = result;
				return;
			}
			result.run();
		});
	}

	private static Reply request(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (body != null) {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			Reply reply = new Reply();
			reply.code = conn.getResponseCode();
			reply.message = conn.getResponseMessage();
			InputStream in = reply.isOk() ? conn.getInputStream() : conn.getErrorStream();
			reply.text = in == null ? "" : readText(in);
			return reply;
		} finally {
			conn.disconnect();
		}
	}

	private static String readText(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = input.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static final class Reply {
		int code;
		String message;
		String text;

		boolean isOk() {
			return code >= 200 && code < 300;
		}
	}
}
