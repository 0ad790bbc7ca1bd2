package com.elnerix.doc.processorexpert.components;

import org.eclipse.help.AbstractTocProvider;
import org.eclipse.help.ITocContribution;

/**
 * Hands the help system's request for tables of contents to PExComponentsHelp.
 */
public class PExTocProvider extends AbstractTocProvider {
	@Override
	public ITocContribution[] getTocContributions(String locale) {
		return PExComponentsHelp.getTocContributions(locale);
	}
}
