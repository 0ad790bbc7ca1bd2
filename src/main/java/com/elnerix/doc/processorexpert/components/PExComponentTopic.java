/*
 * Builds one help table-of-contents entry for a component, with one child topic per installed
 * version; the child list is built once in the constructor, and both child accessors return a new
 * array of it.
 */
package com.elnerix.doc.processorexpert.components;

import com.processorexpert.utils.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

public class PExComponentTopic extends PExSimpleTopic {
	private List<ITopic> subtopics = new ArrayList<ITopic>();
	
	public PExComponentTopic(@NonNull String label, @NonNull String href, @NonNull PExComponentDocFile componentFile) {
		super(label, href);

		for (String version : componentFile.getVersions()) {
			String versionRelativePath = componentFile.getVersionRelativePath(version);
			// Versions come from the file's TreeMap key set, so children follow version-name
			// order, and each link joins the component's main relative path with that version's
			// path.
			subtopics.add(
					new PExSimpleTopic(
							label + " " + version, 
							componentFile.getHref( componentFile.getRelativePath(null) + File.separator + versionRelativePath)));
		}
	}

	@Override
	public IUAElement[] getChildren() {
		return subtopics.toArray(new IUAElement[subtopics.size()]);
	}

	@Override
	public ITopic[] getSubtopics() {
		return subtopics.toArray(new ITopic[subtopics.size()]);
	}
}
