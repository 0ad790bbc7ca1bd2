package com.elnerix.doc.processorexpert.components;

import java.io.UnsupportedEncodingException;

import org.eclipse.help.AbstractContextProvider;
import org.eclipse.help.IContext;

/**
 * Hands the help system's requests for context ids of this plug-in to PExComponentsHelp.
 */
public class PExContextProvider extends AbstractContextProvider {
	@Override
	public IContext getContext(String id, String locale) {
		try {
			return PExComponentsHelp.getContext(id, locale);
		} catch (UnsupportedEncodingException e) {
			PExActivator.logError(e);
			return null;
		}
	}

	@Override
	public String[] getPlugins() {
		return new String[] { PExActivator.PLUGIN_ID };
	}
}
