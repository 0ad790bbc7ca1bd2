/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core.repositories;

import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.packages.IPackageFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A repository directory, named after it; its non-processor components are the subdirectories of
 * Beans/, its processors those of CPUs/. It is also its own package filter.
 */
public class DirectoryRepository implements IComponentRepository, IPackageFilter {
	private final String id;
	private final File directory;
	private final IPackageAPI2 packages;

	public DirectoryRepository(String id, File directory, IPackageAPI2 packages) {
		this.id = id;
		this.directory = directory;
		this.packages = packages;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return directory.getName();
	}

	@Override
	public String getLocalPath() {
		return directory.getPath();
	}

	@Override
	public IPackageFilter getPackageFilter() {
		return this;
	}

	@Override
	public IPackageAPI2 getPackages() {
		return packages;
	}

	@Override
	public List<IComponentReference> getNonProcessorComponents() {
		return components("Beans");
	}

	@Override
	public List<IComponentReference> getProcessorComponents() {
		return components("CPUs");
	}

	private List<IComponentReference> components(String folder) {
		List<IComponentReference> components = new ArrayList<>();
		File[] directories = new File(directory, folder).listFiles(File::isDirectory);
		if (directories != null) {
			for (File component : directories) {
				components.add(component::getName);
			}
		}
		return components;
	}
}
