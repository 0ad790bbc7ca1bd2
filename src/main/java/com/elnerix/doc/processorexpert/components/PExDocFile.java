/*
 * Describes one documentation file in a repository and builds help-system objects for it: topics,
 * index entries and contexts. Every href it makes joins a path with a file name and turns platform
 * separators into "/". It then appends the URL-encoded repository id as a "repository" query
 * parameter. Index entries receive this object and ask it for their topic.
 */
package com.elnerix.doc.processorexpert.components;

import com.processorexpert.utils.NonNull;
import com.processorexpert.utils.Nullable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eclipse.help.IContext;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.ITopic;

public class PExDocFile {
	protected String repositoryId;
	private @NonNull String repositoryName;
	private String relativePath;
	private @NonNull String fileName;
	
	public PExDocFile(String repositoryId, @NonNull String repositoryName, String relativePath, @NonNull String fileName) {
		this.repositoryId = repositoryId;
		this.repositoryName = repositoryName;
		this.relativePath = relativePath;
		this.fileName = fileName;
	}
	
	public String getRepositoryId(){
		return repositoryId;
	}
	
	public @NonNull String getFileName() {
		return fileName;
	}
	
	/**
	 * Returns the stored relative path for any versionId, null included.
	 */
	public String getRelativePath(@Nullable String versionId){
		return relativePath;
	}
	
	public String getHref(String path){
		return getHref(path, fileName);
	}
	
	/**
	 * Example on Windows: path "docs\a", file "x.html" and repository id "My Repo" give
	 * "docs/a/x.html?repository=My%20Repo". URLEncoder writes a space as "+", hence the replace.
	 * If UTF-8 encoding fails, the error is logged and the href ends at "?repository=" with no
	 * value.
	 */
	private @NonNull String getHref(String path, String file){
		// Paths from the platform may hold its own separator (a backslash on Windows); a URL takes "/".
		StringBuilder href = new StringBuilder((path + "/" + file).replace(File.separatorChar, '/'));
		href.append("?repository=");
		try {
			href.append(URLEncoder.encode(repositoryId, "UTF-8").replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			PExActivator.logError(e);
		}
		return href.toString();
	}
	
	public @NonNull String getHrefToFile(@NonNull String path, @NonNull String file) {
		return getHref(path, file);
	}
	
	public ITopic getTopic(@NonNull String label, @Nullable String root) {
		// With root "r" and relativePath "p", the href starts "r/p/" followed by the file name.
		// With a null root it starts at relativePath.
		return new PExSimpleTopic(label, getHref((root != null ? root + File.separator : "") +  relativePath));
	}
	
	public IIndexEntry getIndexEntry(String label, String initHref) throws UnsupportedEncodingException{
		return new PExIndexEntry(repositoryName + "/" + label, initHref, this);
		}
	
	public IContext getContext(@NonNull String componentId, @NonNull String versionHash) throws UnsupportedEncodingException {
		return new PExContext(componentId, null, this);
	}
}
