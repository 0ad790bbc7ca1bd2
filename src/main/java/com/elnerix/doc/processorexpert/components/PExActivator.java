package com.elnerix.doc.processorexpert.components;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator; the started instance writes the plug-in's errors to its log.
 */
public class PExActivator extends Plugin {
	public static final String PLUGIN_ID = "com.elnerix.doc.processorexpert.components";

	private static PExActivator plugin = null;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Writes an error status to the plug-in's log; while the bundle is not started, prints the error
	 * to standard error instead.
	 */
	public static void logError(Exception e) {
		if (plugin == null) {
			e.printStackTrace();
			return;
		}
		plugin.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
	}
}
