/*
 * One index keyword that points at a single file's topic plus that topic's subtopics, all held in
 * one flat list.
 */
package com.elnerix.doc.processorexpert.components;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

public class PExIndexEntry implements IIndexEntry {
	private String keyword;
	private Collection<ITopic> topics;
	
	/**
	 * When built by PExDocFile.getIndexEntry, keyword already carries the repository name as a
	 * prefix. root becomes the prefix of the topic href.
	 */
	public PExIndexEntry(String keyword, String root, PExDocFile file) throws UnsupportedEncodingException {
		topics = new ArrayList<>();
		
		this.keyword = keyword;
		
		ITopic topic = file.getTopic(keyword, root);
		topics.add(topic);
		// Subtopics are added after the topic itself, one level deep only, so getTopics and
		// getChildren return the file's topic first.
		topics.addAll(Arrays.asList(topic.getSubtopics()));
	}
		
	@Override
	public boolean isEnabled(IEvaluationContext context) {
		return true;
	}

	@Override
	public IUAElement[] getChildren() {
		return topics.toArray(new IUAElement[topics.size()]);
	}

	@Override
	public String getKeyword() {
		return keyword;
	}

	@Override
	public ITopic[] getTopics() {
		return topics.toArray(new ITopic[topics.size()]);
	}
	
	@Override
	public IIndexEntry[] getSubentries() {
		// There is no nesting: every topic sits directly under this keyword.
		return new IIndexEntry[0];
	}
}
