package com.elnerix.doc.processorexpert.components;

import com.processorexpert.core.PEApi;
import com.processorexpert.core.repositories.IComponentRepository;
import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.packages.IPackageFilter;
import com.processorexpert.utils.NonNull;
import com.processorexpert.utils.Nullable;
import com.processorexpert.utils.text.UtilsText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;

public class PExContext implements IContext {
	
	/**
	 * Order of the topic suffixes that follow the component id in a label, e.g. "ADC32 Methods";
	 * other suffixes come after these.
	 */
	@NonNull
	static final List<String> TOPICS_ORDER = new ArrayList<String>();
	
	static {
		TOPICS_ORDER.add("Properties");
		TOPICS_ORDER.add("Methods");
		TOPICS_ORDER.add("Events");
		TOPICS_ORDER.add("User Types");
		TOPICS_ORDER.add("Application Notes");
		TOPICS_ORDER.add("Typical Usage");
		TOPICS_ORDER.add("Used");
	}
	
	private String description;
	private ArrayList<IHelpResource> topics;
	
	@NonNull
	private String initHref = "/com.elnerix.doc.processorexpert.components";

	/**
	 * Lists the .html files of the component, or of one version, as related topics in a fixed
	 * order.
	 */
	public PExContext(@NonNull final String id, final String versionId, PExDocFile generalFile) throws UnsupportedEncodingException {
		SortedMap<String, IHelpResource> topicMap = new TreeMap<String, IHelpResource>(new Comparator<String>(){

			private boolean hasVersion(@NonNull String str) {
				// A separator in a label means the file lies in a version subdirectory.
				if (str.lastIndexOf(File.separator) >= 0)
					return true;
				return false;
			}
			
			private int compareVersion(@NonNull String o1, @NonNull String o2) {
				int indexo1 = o1.lastIndexOf(File.separator);
				int indexo2 = o2.lastIndexOf(File.separator);
				// Compares the version path before the last separator, ignoring case.
				return o1.substring(0, indexo1).toLowerCase().compareTo(o2.substring(0, indexo2).toLowerCase());
			}
			
			@NonNull 
			/**
			 * Removes the version path in front of the last separator of <code>str</code>
			 * 
			 * @param str label, possibly prefixed with a version path
			 * @return the part after the last separator, or <code>str</code> if it has none
			 */
			private String removeVersion(@NonNull String str) {
				int separatorIndex = str.lastIndexOf(File.separator);
				if (separatorIndex >= 0) {
					String s = str.substring(separatorIndex + 1, str.length()); 
					if (s != null)
						return s;
				}
				return str;
			}
			
			@NonNull 
			/**
			 * Gets suffix of <code>str</code> after the component id
			 * 
			 * @param str label containing the component id
			 * @return trimmed text following the component id, or <code>str</code> if the id is not found
			 */
			private String getSuffix(@NonNull String str) {
				int idIndex = str.indexOf(id);
				if (idIndex >= 0) {
					// Skips the id and the one character after it, the space getLabel inserts:
					// "ADC32 Methods" gives "Methods".
					String s = str.substring(idIndex + id.length() + 1, str.length()).trim(); 
					if (s != null)
						return s;
				}
				return str;
			}

			private int compareFiles(@NonNull String o1, @NonNull String o2) {
				// The label equal to id comes from the main file "<id>.html" and goes first.
				if (o1.equals(id))		// id represents the main file of the component so it goes on top
					return -1;
				if (o2.equals(id))
					return 1;
				if (o2.equals(o1)) {
					return 0;
				}
				String suffixo1 = getSuffix(o1);
				String suffixo2 = getSuffix(o2);

				int indexo1 = TOPICS_ORDER.indexOf(suffixo1);
				int indexo2 = TOPICS_ORDER.indexOf(suffixo2);
				if (indexo1 > -1 && indexo2 < 0)
					return -1;	// topics listed in TOPICS_ORDER go before the others
				if (indexo2 > -1 && indexo1 < 0)
					return 1;
				if (indexo1 > -1 && indexo2 > -1)
					return indexo1 - indexo2;

				// Labels equal ignoring case compare as 0, so the TreeMap keeps only one of them.
				return o1.toLowerCase().compareTo(o2.toLowerCase());
			}
			
			@Override
			public int compare(@Nullable String o1, @Nullable String o2) {
				if (o1 == null) {
					return o2 == null ? 0 : -1;
				}
				if (o2 == null) {
					return 1;
				}
				// Order: labels without version path first, then grouped by version path, each
				// group ordered by compareFiles.
				if (hasVersion(o1) && hasVersion(o2)) {
					int versionOrder = compareVersion(o1, o2);

					if (versionOrder == 0) {
						return compareFiles(removeVersion(o1), removeVersion(o2));
					} else {
						return versionOrder;
					}
				} else if (!hasVersion(o1) && hasVersion(o2)) {	// Not version path goes before the version path
					return -1;
				} else if (!hasVersion(o2) && hasVersion(o1)) {
					return 1;
				} else {
					return compareFiles(o1, o2);
				}
			}
			
		});

		// E.g. "Component ADC32 V2", or "Component ADC32" without a version.
		description = "Component " + id + (UtilsText.isEmpty(versionId) ? "" : " " + versionId);
		topics =  new ArrayList<IHelpResource>(0);
		IComponentRepository rep = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findRepositoryById(generalFile.repositoryId);

		if (rep != null) {	// If the repository is not found then the context won't have any topic to show
			IPackageFilter filter = rep.getPackageFilter();
			IPackageAPI2 packages = rep.getPackages();
			if (filter == null || packages == null)	// If the package API or package filter is not available, the context won't have any topic to show 
				return;

			String relativePath = generalFile.getRelativePath(null);
			// E.g. "Beans/ADC32" plus "/Items/V2" for version "V2"; a null version searches the
			// component directory itself.
			String location = relativePath + (versionId == null ? "" : (File.separator + generalFile.getRelativePath(versionId)));
			for (String file : packages.getAllFiles(filter, location)) {
	
				if (file.endsWith(".html")) {
					// File path relative to location; with no version, files in version
					// subdirectories keep their "Items/<version>/" prefix.
					String fileName = file.replace(location + File.separator, "");
					if (fileName == null)
						continue;
					String label = getLabel(id, fileName);
					String href = generalFile.getHrefToFile(initHref, file);
					topicMap.put(label, new PExSimpleTopic(label, href));
				}
			}
		
		}
		this.topics.addAll(topicMap.values());
	}

	@NonNull
	private static String getLabel(@NonNull String compName, @NonNull String fileName) {
		// Every occurrence of compName gets a space after it: "Items/V2/ADC32Events.html" becomes
		// "V2/ADC32 Events".
		String label = fileName.replace(compName, compName + " "); //  Adds space behind compName
		label = label.replace("Items" + File.separator, "");
		label = label.replace(".html", "");
		label = label.trim();
		if (label != null)
			return label;
		
		return fileName;
	}
	
	@Override
	public IHelpResource[] getRelatedTopics() {
		return topics.toArray(new IHelpResource[0]);
	}

	@Override
	public String getText() {
		return description;
	}

}
