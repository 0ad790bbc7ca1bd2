/*
 * A table-of-contents node whose label, href and child list come from the caller and are stored as
 * given.
 */
package com.elnerix.doc.processorexpert.components;

import java.util.ArrayList;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.IToc;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

public class PExToc implements IToc {
	private String label;
	private String href;
	private ArrayList<IUAElement> children;

	public PExToc(String label, String href, ArrayList<IUAElement> children) {
		this.label = label;
		this.href = href;
		this.children = children;
	}

	@Override
	public boolean isEnabled(IEvaluationContext context) {
		return true;
	}

	@Override
	public IUAElement[] getChildren() {
		// A null child list is allowed and reads as no children.
		if (children != null)
			return children.toArray(new IUAElement[0]);
		else
			return new IUAElement[0];
	}

	@Override
	public String getHref() {
		return href;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public ITopic[] getTopics() {
		// Topics are not listed here. getTopics always returns an empty array and getTopic returns
		// null for any href, so only getChildren exposes content.
		return new ITopic[0];
	}

	@Override
	public ITopic getTopic(String topicHref) {
		return null;
	}
}
