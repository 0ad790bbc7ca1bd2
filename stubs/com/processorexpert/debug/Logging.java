/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.debug;

public final class Logging {
	private Logging() {
	}

	public static void log(String message) {
		System.err.println(message);
	}
}
