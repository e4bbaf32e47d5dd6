// Stand-in for AndroidEventBus (org.simple.eventbus): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
	/** The main thread: inline when posted there, else posted to the main looper. */
	MAIN,
	/** The posting thread. */
	POST,
	/** The bus's background thread. */
	ASYNC
}
