/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.packages;

/** Selects the repository whose files a package call reads. */
public interface IPackageFilter {
}
