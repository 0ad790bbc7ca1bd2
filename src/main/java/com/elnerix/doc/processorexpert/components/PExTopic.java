/*
 * A labelled grouping topic with no href of its own, holding one file topic per map entry as its
 * subtopics.
 */
package com.elnerix.doc.processorexpert.components;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

public class PExTopic implements ITopic {
	private String label;
	private ArrayList<ITopic> subtopics;
	
	public PExTopic(String label, Map<String, PExDocFile> files) throws Exception {
		this.label = label;
		
		subtopics = new ArrayList<ITopic>(0);
		// A null map gives no subtopics. Each map key becomes a subtopic label, and root is null,
		// so each href starts at the file's relative path.
		if (files != null)
			for (Map.Entry<String, PExDocFile> entry : files.entrySet())
				subtopics.add(entry.getValue().getTopic(entry.getKey(), null));
	}

	@Override
	public boolean isEnabled(IEvaluationContext context) {
		return true;
	}

	@Override
	public IUAElement[] getChildren() {
		return subtopics.toArray(new IUAElement[subtopics.size()]);
	}

	@Override
	public String getHref() {
		// With no href, the topic has no page of its own, only children.
		return null;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public ITopic[] getSubtopics() {
		return subtopics.toArray(new ITopic[subtopics.size()]);
	}
}
