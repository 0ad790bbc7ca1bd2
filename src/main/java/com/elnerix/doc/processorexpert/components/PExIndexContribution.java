/*
 * Holds an id, a keyword index and a locale exactly as the constructor received them, and returns
 * each one unchanged from its IIndexContribution getter; none of the values is checked here.
 */
package com.elnerix.doc.processorexpert.components;

import org.eclipse.help.IIndex;
import org.eclipse.help.IIndexContribution;

/**
 * One keyword index handed to the help system.
 */
public class PExIndexContribution implements IIndexContribution {
	private String id;
	private IIndex index;
	private String locale;

	public PExIndexContribution(String id, IIndex index, String locale) {
		this.id = id;
		this.index = index;
		this.locale = locale;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public IIndex getIndex() {
		return index;
	}

	@Override
	public String getLocale() {
		return locale;
	}
}
