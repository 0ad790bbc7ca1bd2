/*
 * Tests the plug-in's TOC, index and context providers and its content producer against two
 * repository directories under src/test/resources/repositories. The static block sets
 * PEApi.REPOSITORIES when the class loads, so every provider call sees the ids alpha and beta
 * mapped to the Alpha and Beta folders. The describe helpers turn help elements into "label ->
 * href" strings, so a whole level of a tree can be compared with assertArrayEquals. The content
 * producer test depends on the order of its own calls, because the producer remembers which
 * repository it served last.
 */
package com.elnerix.doc.processorexpert.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.processorexpert.core.PEApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;

import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.ITocContribution;
import org.eclipse.help.IUAElement;
import org.junit.jupiter.api.Test;

/**
 * Calls the providers and the content producer as Eclipse's help system does, on the two test
 * repositories "Alpha" (id alpha) and "Beta" (id beta).
 */
public class PExComponentsHelpTest {
	/**
	 * This is a relative path, resolved against the working directory, so the tests must run from
	 * the project root.
	 */
	private static final String REPOSITORIES = "src/test/resources/repositories/";
	/**
	 * Context ids are built as this prefix, then a repository id, then '#' and a component name,
	 * optionally followed by '#' and a version hash.
	 */
	private static final String ID = "com.elnerix.doc.processorexpert.components.";

	static {
		// Joins the entries with File.pathSeparator, the separator DirectoryApplication splits on.
		// On Unix this gives
		// alpha=src/test/resources/repositories/Alpha:beta=src/test/resources/repositories/Beta.
		System.setProperty(PEApi.REPOSITORIES, "alpha=" + REPOSITORIES + "Alpha" + File.pathSeparator + "beta="
				+ REPOSITORIES + "Beta");
	}

	private static String describe(IHelpResource topic) {
		return topic.getLabel() + " -> " + topic.getHref();
	}

	private static String[] describe(Object[] elements) {
		// Casts each element to IHelpResource, so an element of any other type fails the test with
		// a ClassCastException.
		return Arrays.stream(elements).map(element -> describe((IHelpResource) element)).toArray(String[]::new);
	}

	@Test
	public void tocListsEachRepositorysComponentsWithTheirVersions() {
		ITocContribution[] contributions = new PExTocProvider().getTocContributions("en");
		assertEquals(1, contributions.length);
		ITocContribution contribution = contributions[0];
		assertEquals("toc.xml#components", contribution.getLinkTo());
		assertFalse(contribution.isPrimary());
		assertEquals("com.elnerix.doc.processorexpert.components", contribution.getContributorId());

		IUAElement[] repositories = contribution.getToc().getChildren();
		// Four grouping nodes, two for each repository, in repository order; each one prints "->
		// null" because it has no href of its own.
		assertArrayEquals(new String[] { "Alpha repository - installed components -> null",
				"Alpha repository - installed processors -> null", "Beta repository - installed components -> null",
				"Beta repository - installed processors -> null" }, describe(repositories));
		// NoPage has no main page, so it is left out.
		IUAElement[] alphaBeans = repositories[0].getChildren();
		// Timer's versions under Items become child topics of Timer, with V1 before V2.
		assertArrayEquals(new String[] { "Timer -> Beans/Timer/Timer.html?repository=alpha" }, describe(alphaBeans));
		assertArrayEquals(new String[] { "Timer V1 -> Beans/Timer/Items/V1/Timer.html?repository=alpha",
				"Timer V2 -> Beans/Timer/Items/V2/Timer.html?repository=alpha" },
				describe(alphaBeans[0].getChildren()));
		assertArrayEquals(new String[] { "MK20 -> CPUs/MK20/MK20.html?repository=alpha" },
				describe(repositories[1].getChildren()));
		assertArrayEquals(new String[] { "Led -> Beans/Led/Led.html?repository=beta" },
				describe(repositories[2].getChildren()));
	}

	@Test
	public void indexHasAnEntryForEachComponentOfEveryRepository() {
		TreeMap<String, String[]> entries = new TreeMap<>();
		// Only the first contribution is read. Its entries go into a TreeMap keyed by keyword, so
		// the keyword order checked next is sorted order, not the order the index returned.
		for (IIndexEntry entry : new PExIndexProvider().getIndexContributions("en")[0].getIndex().getEntries()) {
			entries.put(entry.getKeyword(), describe(entry.getTopics()));
		}
		assertEquals("[Alpha/MK20, Alpha/Timer, Beta/Led]", entries.keySet().toString());
		// The component's own topic has an href prefixed with the plug-in id, while the version
		// topics keep relative hrefs.
		assertArrayEquals(new String[] {
				"Alpha/Timer -> /com.elnerix.doc.processorexpert.components/Beans/Timer/Timer.html?repository=alpha",
				"Alpha/Timer V1 -> Beans/Timer/Items/V1/Timer.html?repository=alpha",
				"Alpha/Timer V2 -> Beans/Timer/Items/V2/Timer.html?repository=alpha" }, entries.get("Alpha/Timer"));
	}

	@Test
	public void contextListsTheComponentsPagesMainPageFirstThenInTopicOrder() {
		IContext context = new PExContextProvider().getContext(ID + "alpha#Timer", "en");
		assertEquals("Component Timer", context.getText());
		String href = "/com.elnerix.doc.processorexpert.components/Beans/Timer/";
		// Expected order: the main page, then Properties, Methods and Notes, then each version's
		// pages, labelled with the version folder.
		assertArrayEquals(new String[] { "Timer -> " + href + "Timer.html?repository=alpha",
				"Timer Properties -> " + href + "TimerProperties.html?repository=alpha",
				"Timer Methods -> " + href + "TimerMethods.html?repository=alpha",
				"Timer Notes -> " + href + "TimerNotes.html?repository=alpha",
				"V1/Timer -> " + href + "Items/V1/Timer.html?repository=alpha",
				"V2/Timer -> " + href + "Items/V2/Timer.html?repository=alpha",
				"V2/Timer Events -> " + href + "Items/V2/TimerEvents.html?repository=alpha" },
				describe(context.getRelatedTopics()));
	}

	@Test
	public void contextOfAVersionIsChosenByTheHashOfItsPath() {
		// A version is chosen by the String.hashCode of its path below the component, here
		// "Items/V2", written as a decimal int that may be negative.
		IContext context = new PExContextProvider().getContext(ID + "alpha#Timer#" + "Items/V2".hashCode(), "en");
		assertEquals("Component Timer V2", context.getText());
		String href = "/com.elnerix.doc.processorexpert.components/Beans/Timer/Items/V2/";
		assertArrayEquals(new String[] { "Timer -> " + href + "Timer.html?repository=alpha",
				"Timer Events -> " + href + "TimerEvents.html?repository=alpha" },
				describe(context.getRelatedTopics()));
		// A processor under CPUs is found with the same id form as a bean.
		assertEquals("Component MK20", new PExContextProvider().getContext(ID + "alpha#MK20", "en").getText());
	}

	@Test
	public void contextIdsNamingNoComponentGiveNone() {
		PExContextProvider provider = new PExContextProvider();
		// Null is expected for an id with no component part, an unknown repository, a component
		// that only alpha has, and a component with no main page.
		assertNull(provider.getContext(ID + "alpha", "en"));
		assertNull(provider.getContext(ID + "gamma#Timer", "en"));
		assertNull(provider.getContext(ID + "beta#Timer", "en"));
		assertNull(provider.getContext(ID + "alpha#NoPage", "en"));
	}

	private static String read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			// Trimming keeps trailing newlines in the test pages out of the comparison.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	@Test
	public void pagesComeFromTheNamedRepositoryOrTheLastOneServed() throws IOException {
		PExContentProducer producer = new PExContentProducer();
		String plugin = "com.elnerix.doc.processorexpert.components";
		// Nothing has been served yet and no repository is named, so there is nothing to read
		// from.
		assertNull(producer.getInputStream(plugin, "Beans/Led/Led.html", Locale.ENGLISH));
		assertEquals("<p>Alpha/Beans/Timer/Timer</p>",
				read(producer.getInputStream(plugin, "Beans/Timer/Timer.html?repository=alpha", Locale.ENGLISH)));
		assertEquals("<p>Beta/Beans/Led/Led</p>",
				read(producer.getInputStream(plugin, "Beans/Led/Led.html?repository=beta", Locale.ENGLISH)));
		// Neither the unknown repository gamma nor beta, the last one served, has Timer, so both
		// requests give null.
		assertNull(producer.getInputStream(plugin, "Beans/Timer/Timer.html?repository=gamma", Locale.ENGLISH));
		assertNull(producer.getInputStream(plugin, "Beans/Timer/Timer.html", Locale.ENGLISH));
		// The bare Led href is still read from beta, which shows the two failed requests did not
		// replace beta as the last repository.
		assertEquals("<p>Beta/Beans/Led/Led</p>", read(producer.getInputStream(plugin, "Beans/Led/Led.html", Locale.ENGLISH)));
	}

	@Test
	public void findFileInRepositoriesResolvesUnderTheRepositorysPath() {
		// The first path segment is a repository id and the rest names a file in that repository's
		// directory; the result is compared as a File path.
		File file = PExComponentsHelp.findFileInRepositories("beta/Beans/Led/Led.html");
		assertTrue(file.isFile());
		assertEquals(new File(REPOSITORIES + "Beta/Beans/Led/Led.html"), file);
		// Null is expected for a bare id, a file that beta lacks, and the unknown id gamma.
		assertNull(PExComponentsHelp.findFileInRepositories("beta"));
		assertNull(PExComponentsHelp.findFileInRepositories("beta/Beans/Timer/Timer.html"));
		assertNull(PExComponentsHelp.findFileInRepositories("gamma/Beans/Led/Led.html"));
	}
}
