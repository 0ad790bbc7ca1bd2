/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.packages;

import java.util.List;

public interface IPackageAPI2 {
	/**
	 * Every file below relativePath, recursively, as paths relative to the repository's root joined
	 * with File.separator.
	 */
	List<String> getAllFiles(IPackageFilter filter, String relativePath);

	boolean fileExists(IPackageFilter filter, String relativePath);
}
