/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core.repositories;

import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.packages.IPackageFilter;

import java.util.List;

public interface IComponentRepository {
	String getId();

	String getName();

	String getLocalPath();

	IPackageFilter getPackageFilter();

	IPackageAPI2 getPackages();

	List<IComponentReference> getNonProcessorComponents();

	List<IComponentReference> getProcessorComponents();
}
