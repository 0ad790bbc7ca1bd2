/*
 * Forwards the help system's locale to PExComponentsHelp.getIndexContributions and returns that
 * array as it is.
 */
package com.elnerix.doc.processorexpert.components;

import java.io.UnsupportedEncodingException;

import org.eclipse.help.AbstractIndexProvider;
import org.eclipse.help.IIndexContribution;

/**
 * Hands the help system's request for keyword indexes to PExComponentsHelp.
 */
public class PExIndexProvider extends AbstractIndexProvider {
	@Override
	public IIndexContribution[] getIndexContributions(String locale) {
		try {
			return PExComponentsHelp.getIndexContributions(locale);
		} catch (UnsupportedEncodingException e) {
			// The encoding failure is logged, and the help system gets an empty array instead of
			// an exception, so no index comes from this plug-in.
			PExActivator.logError(e);
			return new IIndexContribution[0];
		}
	}
}
