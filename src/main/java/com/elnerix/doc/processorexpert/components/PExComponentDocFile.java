package com.elnerix.doc.processorexpert.components;

import com.processorexpert.core.repositories.IComponentRepository;
import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.packages.IPackageFilter;
import com.processorexpert.utils.NonNull;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.help.IContext;
import org.eclipse.help.ITopic;

/**
 * Help file of one component, together with the versions found in subdirectories below the
 * component directory that hold a file with the same name.
 */
public class PExComponentDocFile extends PExDocFile {
	private String componentRelativePath;
	/*
	 * Maps component versions with their paths, sorted by the version names.
	 */
	private Map<String /* Version */, String /* Path to version of Component */> versions = new TreeMap<String, String>();
	/**
	 * Keys are "#" plus the hashCode of the version path, in the form getContext receives as
	 * versionHash.
	 */
	private Map<String /* HashCode of relative path */, String /* Version */> versionsByHash = new HashMap<String, String>();
	@NonNull
	private IPackageFilter packageFilter;

	public PExComponentDocFile(@NonNull IComponentRepository rep, String componentRelativePath, @NonNull String fileName) {
		super(rep.getId(), rep.getName(), componentRelativePath, fileName);
		this.componentRelativePath = componentRelativePath;
		packageFilter = rep.getPackageFilter();
		setVersions(rep);
	}

	/**
	 *  Set versions of this Component based on the paths of its help files found below the component directory
	 *  (other than the component's main help file).
	 * 
	 * @param rep - component repository
	 */
	private void setVersions(@NonNull IComponentRepository rep) {
		IPackageAPI2 packages = rep.getPackages();
		if (packages == null)
			return;

		for (String file : packages.getAllFiles(packageFilter, componentRelativePath)) {
			// Skips the component's own main help file, so only same-named files deeper down count
			// as versions.
			if (file.endsWith(getFileName()) && !file.equals(componentRelativePath + File.separator + getFileName())) {
				// Example with "/" as separator: componentRelativePath "Beans/ADC32", fileName
				// "ADC32.html" and file "Beans/ADC32/Items/V2/ADC32.html" give "Items/V2" here and
				// versionId "V2" below.
				String versionRelativePath = file.replace(File.separatorChar + getFileName(), "");
				versionRelativePath = versionRelativePath.replace(componentRelativePath + File.separator, "");
				String versionId = versionRelativePath.replace("Items" + File.separator , "");
				
				versions.put(versionId, versionRelativePath);
				// Two version paths with equal hashCode keep only the last version under that key.
				versionsByHash.put("#" + versionRelativePath.hashCode(), versionId);
			}
		}
	}

	/**
	 * Returns relative path of versionId.
	 * 
	 * If the versionId is null or does not exist in versions, then the super's getRelativePath(null) is called.
	 */
	@Override
	public String getRelativePath(String versionId) {
		if (versionId != null) {
			String versionRelativePath = versions.get(versionId);
			if (versionRelativePath != null)
				return versionRelativePath;
		}
		// Null or unknown versions fall back to the main component path.
		return super.getRelativePath(null);
	}
	@Override
	public ITopic getTopic(String label, String root) {
		return new PExComponentTopic(label, getHref((root != null ? root + File.separator : "") + this.getRelativePath(null)), this);
	}

	@Override
	public IContext getContext(String componentId, String versionHash) throws UnsupportedEncodingException {
		// An unknown hash gives a null version, so the context lists only the main component
		// directory.
		return new PExContext(componentId, versionsByHash.get(versionHash), this);
	}
	
	/**
	 * Returns version keys.
	 * @return A collection of possible versions.
	 */
	public Collection<String> getVersions() {
		return versions.keySet();
	}

	public String getVersionRelativePath(String versionId) {
		return versions.get(versionId);
	}
}
