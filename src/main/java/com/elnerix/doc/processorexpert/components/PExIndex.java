/*
 * Builds a help index with one entry per documentation file found in a map of maps. The outer keys
 * are never read, and each inner key becomes the entry's label.
 */
package com.elnerix.doc.processorexpert.components;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.IIndex;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.IUAElement;

public class PExIndex implements IIndex {
	private ArrayList<IUAElement> entries = new ArrayList<>(0);
	
	public PExIndex(String initHref, Map<String, Map<String, PExDocFile>> filesMap) throws UnsupportedEncodingException {
		for (Map.Entry<String, Map<String, PExDocFile>> files : filesMap.entrySet()) {
			for (Map.Entry<String, PExDocFile> fileEntry : files.getValue().entrySet()) {
				// initHref is passed to every file as the root of its topic href. Entry order
				// follows the maps' iteration order.
				IIndexEntry entry = fileEntry.getValue().getIndexEntry(fileEntry.getKey(), initHref);
				entries.add(entry);
			}
		}
	}
	
	@Override
	public boolean isEnabled(IEvaluationContext context) {
		return true;
	}

	@Override
	public IUAElement[] getChildren() {
		// Both getters copy the same list into a new array, so callers cannot add or remove stored
		// entries. An empty map gives empty arrays.
		return entries.toArray(new IUAElement[0]);
	}

	@Override
	public IIndexEntry[] getEntries() {
		return entries.toArray(new IIndexEntry[0]);
	}

}
