/*
 * Stand-in for the IDE that hosts the plug-in: boots an Equinox framework with Eclipse's help core,
 * the plug-in and the stand-in of the component API, and prints what the help system answers
 * (see README.md).
 */
package com.processorexpert.ide;

import com.processorexpert.core.PEApi;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Arguments: repositories as ID=DIRECTORY, "-context ID" for each context id to look up and
 * "-page HREF" for each page of the plug-in to open. The bundles are the jars beside the
 * framework's.
 */
public final class HelpHost {
	private static final String PLUGIN_ID = "com.elnerix.doc.processorexpert.components";

	private static Bundle help;

	private HelpHost() {
	}

	public static void main(String[] args) throws Exception {
		List<String> repositories = new ArrayList<>();
		List<String> contextIds = new ArrayList<>();
		List<String> hrefs = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-context") && i + 1 < args.length) {
				contextIds.add(args[++i]);
			} else if (args[i].equals("-page") && i + 1 < args.length) {
				hrefs.add(args[++i]);
			} else {
				repositories.add(args[i]);
			}
		}
		System.setProperty(PEApi.REPOSITORIES, String.join(File.pathSeparator, repositories));

		Map<String, String> configuration = new HashMap<>();
		configuration.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("help-host").toString());
		configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(configuration);
		framework.start();
		try {
			Bundle plugin = startBundles(framework.getBundleContext());
			Class<?> helpSystem = help.loadClass("org.eclipse.help.HelpSystem");

			System.out.println("Contents:");
			for (Object toc : (Object[]) helpSystem.getMethod("getTocs").invoke(null)) {
				printTree(toc, "  ");
			}
			System.out.println("Index:");
			Object index = helpSystem.getMethod("getIndex").invoke(null);
			for (Object entry : (Object[]) call("IIndex", "getEntries", index)) {
				System.out.println("  " + call("IIndexEntry", "getKeyword", entry));
				for (Object topic : (Object[]) call("IIndexEntry", "getTopics", entry)) {
					System.out.println("    " + describe(topic));
				}
			}
			for (String id : contextIds) {
				Object context = helpSystem.getMethod("getContext", String.class).invoke(null, id);
				if (context == null) {
					System.out.println("Context " + id + ": none");
					continue;
				}
				System.out.println("Context " + id + ": " + call("IContext", "getText", context));
				for (Object topic : (Object[]) call("IContext", "getRelatedTopics", context)) {
					System.out.println("  " + describe(topic));
				}
			}
			Method openFromProducer = help.loadClass("org.eclipse.help.internal.util.ResourceLocator")
					.getMethod("openFromProducer", Bundle.class, String.class, String.class);
			for (String href : hrefs) {
				try (InputStream page = (InputStream) openFromProducer.invoke(null, plugin, href, "en")) {
					System.out.println("Page " + href + ":");
					System.out.println(page == null ? "  none" : new String(page.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
	}

	/** Installs and starts every jar beside the framework's; returns the plug-in's bundle. */
	private static Bundle startBundles(BundleContext context) throws Exception {
		File frameworkJar = new File(FrameworkFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File[] jars = frameworkJar.getParentFile().listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		List<Bundle> bundles = new ArrayList<>();
		for (File jar : jars) {
			if (!jar.equals(frameworkJar)) {
				bundles.add(context.installBundle(jar.toURI().toString()));
			}
		}
		Bundle plugin = null;
		for (Bundle bundle : bundles) {
			bundle.start(Bundle.START_ACTIVATION_POLICY);
			if (bundle.getSymbolicName().equals("org.eclipse.help")) {
				help = bundle;
			} else if (bundle.getSymbolicName().equals(PLUGIN_ID)) {
				plugin = bundle;
			}
		}
		return plugin;
	}

	/** Calls a method of the help system's interface, which only the help bundle's loader knows. */
	private static Object call(String type, String method, Object target) throws Exception {
		return help.loadClass("org.eclipse.help." + type).getMethod(method).invoke(target);
	}

	private static String describe(Object resource) throws Exception {
		return call("IHelpResource", "getLabel", resource) + "  " + call("IHelpResource", "getHref", resource);
	}

	/** Prints the topics below element, one label and href a line, indented by depth. */
	private static void printTree(Object element, String indent) throws Exception {
		boolean resource = help.loadClass("org.eclipse.help.IHelpResource").isInstance(element);
		if (resource) {
			System.out.println(indent + describe(element));
		}
		for (Object child : (Object[]) call("IUAElement", "getChildren", element)) {
			printTree(child, resource ? indent + "  " : indent);
		}
	}
}
