/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.utils.text;

public final class UtilsText {
	private UtilsText() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
