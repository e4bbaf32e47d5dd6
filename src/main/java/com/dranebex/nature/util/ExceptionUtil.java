/*
 * Central exception hook that only prints the stack trace.
 */
package com.dranebex.nature.util;

public class ExceptionUtil {
	public static void handle(Exception e) {
		e.printStackTrace();
	}
}
