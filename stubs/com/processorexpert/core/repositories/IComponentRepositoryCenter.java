/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core.repositories;

import java.util.List;

public interface IComponentRepositoryCenter {
	List<IComponentRepository> getRepositories();

	/** Returns the first repository with the id, or null. */
	IComponentRepository findRepositoryById(String id);
}
