// Stand-in for AndroidEventBus (org.simple.eventbus): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
	/** The main thread: posted to the main looper, also when posted there. */
	MAIN,
	/** The posting thread. */
	POST,
	/** The bus's background thread. */
	ASYNC
}
