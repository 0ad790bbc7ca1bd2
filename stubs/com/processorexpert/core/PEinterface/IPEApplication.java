/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core.PEinterface;

import com.processorexpert.core.repositories.IComponentRepositoryCenter;
import com.processorexpert.packages.IPackageFilter;

import java.io.InputStream;

public interface IPEApplication {
	IComponentRepositoryCenter getComponentRepositoryCenter();

	boolean fileExists(IPackageFilter filter, String relativePath);

	/** Opens the file, or returns null when it cannot be read. */
	InputStream getSystemFile(IPackageFilter filter, String relativePath);
}
