/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core;

import com.processorexpert.core.PEinterface.IPEApplication;
import com.processorexpert.core.repositories.DirectoryRepository;
import com.processorexpert.core.repositories.IComponentRepository;
import com.processorexpert.core.repositories.IComponentRepositoryCenter;
import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.packages.IPackageFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Application, repository center and package API over repository directories; a package filter is
 * the repository that a path is resolved in.
 */
class DirectoryApplication implements IPEApplication, IComponentRepositoryCenter, IPackageAPI2 {
	private final List<IComponentRepository> repositories = new ArrayList<>();

	DirectoryApplication(String repositories) {
		for (String entry : repositories.split(File.pathSeparator)) {
			int equals = entry.indexOf('=');
			if (equals > 0) {
				this.repositories.add(new DirectoryRepository(entry.substring(0, equals),
						new File(entry.substring(equals + 1)), this));
			}
		}
	}

	@Override
	public IComponentRepositoryCenter getComponentRepositoryCenter() {
		return this;
	}

	@Override
	public List<IComponentRepository> getRepositories() {
		return repositories;
	}

	@Override
	public IComponentRepository findRepositoryById(String id) {
		for (IComponentRepository repository : repositories) {
			if (repository.getId().equals(id)) {
				return repository;
			}
		}
		return null;
	}

	private static File resolve(IPackageFilter filter, String relativePath) {
		return new File(((DirectoryRepository) filter).getLocalPath(), relativePath);
	}

	@Override
	public boolean fileExists(IPackageFilter filter, String relativePath) {
		return resolve(filter, relativePath).isFile();
	}

	@Override
	public InputStream getSystemFile(IPackageFilter filter, String relativePath) {
		try {
			return new FileInputStream(resolve(filter, relativePath));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public List<String> getAllFiles(IPackageFilter filter, String relativePath) {
		Path root = resolve(filter, "").toPath();
		Path start = root.resolve(relativePath);
		if (!Files.isDirectory(start)) {
			return new ArrayList<>();
		}
		try (Stream<Path> files = Files.walk(start)) {
			return files.filter(Files::isRegularFile).map(file -> root.relativize(file).toString())
					.sorted().collect(Collectors.toList());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
