/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core;

import com.processorexpert.core.PEinterface.IPEApplication;

/**
 * Gives the application whose repositories the system property REPOSITORIES lists as
 * ID=DIRECTORY entries, separated by the path separator.
 */
public final class PEApi {
	public static final String REPOSITORIES = "processorexpert.repositories";

	private PEApi() {
	}

	/** Returns null when the property is not set, as the IDE does while it is not running. */
	public static IPEApplication getPEApplication() {
		String repositories = System.getProperty(REPOSITORIES);
		return repositories == null ? null : new DirectoryApplication(repositories);
	}

	public static IPEApplication getPEApplicationNonNull() {
		IPEApplication application = getPEApplication();
		if (application == null) {
			throw new IllegalStateException("System property " + REPOSITORIES + " is not set");
		}
		return application;
	}
}
