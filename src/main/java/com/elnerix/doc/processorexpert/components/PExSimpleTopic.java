/*
 * Keeps a label and an href as given, and reports the topic as a leaf that is enabled everywhere.
 */
package com.elnerix.doc.processorexpert.components;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

/**
 * A topic that links to one page and has no subtopics.
 */
public class PExSimpleTopic implements ITopic {
	private String label;
	private String href;

	public PExSimpleTopic(String label, String href) {
		this.label = label;
		this.href = href;
	}

	/**
	 * Returns true for any context, even null, so enablement never hides this topic.
	 */
	@Override
	public boolean isEnabled(IEvaluationContext context) {
		return true;
	}

	@Override
	public IUAElement[] getChildren() {
		// Each call builds a new empty array, so callers get zero children rather than null;
		// getSubtopics does the same.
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
	public ITopic[] getSubtopics() {
		return new ITopic[0];
	}
}
