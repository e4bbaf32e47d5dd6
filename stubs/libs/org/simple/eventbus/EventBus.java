// Stand-in for AndroidEventBus (org.simple.eventbus): delivers tagged events to @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.invoke.MethodType;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

	private static final EventBus DEFAULT = new EventBus();

	private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
	private final List<EventType> stickyEvents = Collections.synchronizedList(new ArrayList<EventType>());
	/** One background thread for ASYNC receivers, as the library has. */
	private final ExecutorService async = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "EventBus-async");
		t.setDaemon(true);
		return t;
	});

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/** Registers each @Subscriber method of the object; a second call for the same object does nothing. */
	public synchronized void register(Object subscriber) {
		if (subscriber == null) {
			return;
		}
		for (Subscription s : subscriptions) {
			if (s.target.get() == subscriber) {
				return;
			}
		}
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Subscriber a = m.getAnnotation(Subscriber.class);
				if (a == null || m.getParameterTypes().length != 1) {
					continue;
				}
				// An overriding method is called once, not once per class that declares it.
				String sig = m.getName() + Arrays.toString(m.getParameterTypes());
				if (!Modifier.isPrivate(m.getModifiers()) && !seen.add(sig)) {
					continue;
				}
				m.setAccessible(true);
				subscriptions.add(new Subscription(subscriber, m, a));
			}
		}
	}

	/** Drops every receiver method of the object. */
	public void unregister(Object subscriber) {
		for (Subscription s : subscriptions) {
			if (s.target.get() == subscriber) {
				subscriptions.remove(s);
			}
		}
	}

	/** Registers, then hands the object every stored sticky event that it receives. */
	public void registerSticky(Object subscriber) {
		register(subscriber);
		if (subscriber == null) {
			return;
		}
		EventType[] sticky;
		synchronized (stickyEvents) {
			sticky = stickyEvents.toArray(new EventType[0]);
		}
		for (EventType e : sticky) {
			dispatch(e.event, e.tag, subscriber);
		}
	}

	public void post(Object event, String tag) {
		dispatch(event, tag, null);
	}

	/**
	 * Only stores the event, as AndroidEventBus does: a later registerSticky delivers it. It is not
	 * posted to the receivers already registered.
	 */
	public void postSticky(Object event, String tag) {
		if (event != null) {
			stickyEvents.add(new EventType(event, tag));
		}
	}

	/** Removes every stored sticky event of exactly this class with this tag. */
	public void removeStickyEvent(Class<?> eventClass, String tag) {
		String t = tagOf(tag);
		synchronized (stickyEvents) {
			for (Iterator<EventType> it = stickyEvents.iterator(); it.hasNext();) {
				EventType e = it.next();
				if (e.event.getClass() == eventClass && e.tag.equals(t)) {
					it.remove();
				}
			}
		}
	}

	/** The live list of stored sticky events. */
	public List<EventType> getStickyEvents() {
		return stickyEvents;
	}

	/** Delivers to every matching receiver, or only to those of one object when only is not null. */
	private void dispatch(Object event, String tag, Object only) {
		if (event == null) {
			return;
		}
		String t = tagOf(tag);
		for (Subscription s : subscriptions) {
			final Object target = s.target.get();
			if (target == null) {
				subscriptions.remove(s);
				continue;
			}
			if ((only != null && target != only) || !s.tag.equals(t) || !s.type.isInstance(event)) {
				continue;
			}
			deliver(s, target, event);
		}
	}

	private void deliver(final Subscription s, final Object target, final Object event) {
		Runnable call = () -> s.invoke(target, event);
		switch (s.mode) {
		case POST:
			call.run();
			break;
		case ASYNC:
			async.execute(call);
			break;
		default:
			// MAIN receivers run in a later turn of the main looper, even when posted from it, as in the library
			new Handler(Looper.getMainLooper()).post(call);
		}
	}

	private static String tagOf(String tag) {
		return tag == null ? Subscriber.DEFAULT_TAG : tag;
	}

	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}

	/** A stored sticky event with its tag. */
	public static final class EventType {
		public final Object event;
		public final String tag;

		EventType(Object event, String tag) {
			this.event = event;
			this.tag = tagOf(tag);
		}
	}

	/** One receiver method of one registered object, which is held weakly as in the library. */
	private static final class Subscription {
		final WeakReference<Object> target;
		final Method method;
		/** The parameter type, boxed, so that a boolean parameter takes a posted Boolean. */
		final Class<?> type;
		final String tag;
		final ThreadMode mode;

		Subscription(Object target, Method method, Subscriber a) {
			this.target = new WeakReference<Object>(target);
			this.method = method;
			this.type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
			this.tag = a.tag();
			this.mode = a.mode();
		}

		/** A throwing receiver is logged and the others still run, as in the library. */
		void invoke(Object target, Object event) {
			try {
				method.invoke(target, event);
			} catch (Exception e) {
				Log.e("EventBus", "receiver " + method + " failed",
						e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}
}
