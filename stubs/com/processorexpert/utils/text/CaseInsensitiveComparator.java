/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.utils.text;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator<String> {
	@Override
	public int compare(String o1, String o2) {
		return o1.compareToIgnoreCase(o2);
	}
}
