// Stand-in for AndroidEventBus (org.simple.eventbus): marks a one-argument method as an event receiver.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

	String DEFAULT_TAG = "default_tag";

	String tag() default DEFAULT_TAG;

	ThreadMode mode() default ThreadMode.MAIN;
}
