/*
 * Stores the seven values passed to the constructor and returns each one from its ITocContribution
 * getter, so the contribution's identity, its placement and its table of contents are fixed once
 * it is built.
 */
package com.elnerix.doc.processorexpert.components;

import org.eclipse.help.IToc;
import org.eclipse.help.ITocContribution;

/**
 * One table of contents handed to the help system, with no extra documents.
 */
public class PExTocContribution implements ITocContribution {
	private String id;
	private String contributorId;
	private String categoryId;
	private String locale;
	private IToc toc;
	/**
	 * A primary table shows at the top level of the help contents, while a non-primary one is
	 * linked in at the anchor that linkTo names; the test expects a non-primary table linked to
	 * toc.xml#components.
	 */
	private boolean primary;
	private String linkTo;

	public PExTocContribution(String id, String contributorId, String categoryId, String locale, IToc toc,
			boolean primary, String linkTo) {
		this.id = id;
		this.contributorId = contributorId;
		this.categoryId = categoryId;
		this.locale = locale;
		this.toc = toc;
		this.primary = primary;
		this.linkTo = linkTo;
	}

	@Override
	public String getCategoryId() {
		return categoryId;
	}

	@Override
	public String getContributorId() {
		return contributorId;
	}

	/**
	 * No extra documents are declared, and a new empty array is returned on each call.
	 */
	@Override
	public String[] getExtraDocuments() {
		return new String[0];
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public String getLinkTo() {
		return linkTo;
	}

	@Override
	public IToc getToc() {
		return toc;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}
}
