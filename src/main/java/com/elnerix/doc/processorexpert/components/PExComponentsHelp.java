package com.elnerix.doc.processorexpert.components;

import com.processorexpert.core.PEApi;
import com.processorexpert.core.PEinterface.IPEApplication;
import com.processorexpert.core.repositories.IComponentReference;
import com.processorexpert.core.repositories.IComponentRepository;
import com.processorexpert.debug.Logging;
import com.processorexpert.packages.IPackageAPI2;
import com.processorexpert.utils.NonNull;
import com.processorexpert.utils.Nullable;
import com.processorexpert.utils.text.CaseInsensitiveComparator;

import java.io.File;
import java.io.FileFilter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.help.IContext;
import org.eclipse.help.IIndexContribution;
import org.eclipse.help.ITocContribution;
import org.eclipse.help.IUAElement;

public class PExComponentsHelp {
	/**
	 * Help files of one repository, split into non-processor components (beans) and processors
	 * (cpus).
	 */
	private class Components {
		public final Map<String /* component name */, PExDocFile> beans;
		public final Map<String /* part name */,PExDocFile> cpus;

		public Components(@NonNull Map<String, PExDocFile> beanFiles, @NonNull Map<String, PExDocFile> cpusFiles) {
			beans = beanFiles;
			cpus = cpusFiles;
		}
	}

	@NonNull
	private static final FileFilter dirFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			return file.isDirectory();
		}
	};
	
	/**
	 * The id used for registering datafiles as help datafiles
	 */
	@NonNull
	private static final String HELP_ON_COMPONENTS_ID = "com.elnerix.doc.mcu.processorexpert.components";
	private static final String CATEGORY_ID = null;
	private static final boolean PRIMARY = false;
	@NonNull
	private static final String LINK_TO = "toc.xml#components";
	@NonNull
	private static final String ROOT_LABEL = "Processor Expert Components Help";
	private static final String ROOT_HREF = null;
	@NonNull
	private static final String BEANS_LABEL = "%s repository - installed components";
	@NonNull
	private static final String CPUS_LABEL = "%s repository - installed processors";
	
	private static PExComponentsHelp instance = null;
	
	/**
	 * Ordered by lower-cased repository name; repositories whose names differ only in case share
	 * one key, so a later one replaces the earlier's components.
	 */
	private SortedMap<IComponentRepository, Components> repositories = new TreeMap<IComponentRepository, Components>
	(
		new Comparator<IComponentRepository>(){

			@Override
			public int compare(@Nullable IComponentRepository o1, @Nullable IComponentRepository o2) {
				// Null repositories sort first.
				if (o1 == null) {
					return o2 == null ? 0 : -1;
				}
				return o2 == null ? 1 : o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
			}
			
		}
	);

	private PExComponentsHelp() {
		IPEApplication application = PEApi.getPEApplication();
		if (application == null)
			return;
		// Get all the components for each component repository and prepare data for the topic
		for (IComponentRepository repository : application.getComponentRepositoryCenter().getRepositories()) {
			if (repository == null)
				continue;
			// Case-insensitive keys: component names differing only in case keep just the last
			// help file put.
			SortedMap<String, PExDocFile> beans = new TreeMap<String, PExDocFile> ( new CaseInsensitiveComparator() );
			SortedMap<String, PExDocFile> cpus = new TreeMap<String, PExDocFile> ( new CaseInsensitiveComparator() );
			for (IComponentReference component : repository.getNonProcessorComponents()) {
				PExComponentDocFile docFile = getComponentHelpFile(repository, component);
				if ( docFile != null) {
					beans.put(component.getName(), docFile);
				}
			}
			// Processor components go through the same lookup, which tries "Beans" before "CPUs".
			for (IComponentReference component : repository.getProcessorComponents()) {
				PExComponentDocFile docFile = getComponentHelpFile(repository, component);
				if (docFile != null) {
					cpus.put(component.getName(), docFile);
				}
			}
			this.repositories.put(repository, new Components(beans, cpus));
		}

	}

	/**
	 * Looks for "<name>.html" in "Beans/<name>" first, then in "CPUs/<name>"; logs and returns
	 * null when neither exists or the repository has no package API.
	 */
	@Nullable
	private static PExComponentDocFile getComponentHelpFile(@NonNull IComponentRepository rep, @Nullable IComponentReference comp) {
		if (comp == null) {
			return null;
		}
		String componentName = comp.getName();
		String fileName = componentName + ".html";
		String componentRelativePath = "Beans" + File.separator + componentName;
		IPackageAPI2 packages = rep.getPackages();
		if (packages == null)
			return null;
		
		if (packages.fileExists(rep.getPackageFilter(), componentRelativePath + File.separator + fileName ) ) {
			return new PExComponentDocFile(rep, componentRelativePath, fileName);
		}
		componentRelativePath = "CPUs" + File.separator + componentName;
		if (packages.fileExists(rep.getPackageFilter(), componentRelativePath + File.separator + fileName ) ) {
			return new PExComponentDocFile(rep, componentRelativePath, fileName);
		}
		Logging.log(componentName + " component in repository "
				+ rep.getName() + " does not have \"" + fileName + "\" file in the component root directory.");
		return null;
	}

	/**
	 * The repository data is built once on first use; repositories added later are not seen.
	 */
	private static void init() {
		if (instance == null)
			instance = new PExComponentsHelp();
	}
	public static ITocContribution[] getTocContributions(String locale) {
		init();
		ArrayList<IUAElement> mainTopics = new ArrayList<IUAElement>(0);
		for (IComponentRepository rep : instance.repositories.keySet()) {
			if (rep != null) {
				// Each topic has its own try, so a failure while building one still keeps the
				// other topic.
				try {
					PExTopic beanTopic = new PExTopic(String.format(BEANS_LABEL, rep.getName()), instance.repositories.get(rep).beans);
					mainTopics.add(beanTopic);
				} catch (Exception e) {
					PExActivator.logError(e);
				}
				try {
					PExTopic cpusTopic = new PExTopic(String.format(CPUS_LABEL, rep.getName()), instance.repositories.get(rep).cpus);
					mainTopics.add(cpusTopic);
				} catch (Exception e) {
					PExActivator.logError(e);
				}
			}	
		}
		PExToc toc = new PExToc(ROOT_LABEL, ROOT_HREF, mainTopics); 
		PExTocContribution contribution = new PExTocContribution("/com.elnerix.doc.processorexpert.components/toc",
				"com.elnerix.doc.processorexpert.components", CATEGORY_ID, locale, toc, PRIMARY,
				LINK_TO);
		return new ITocContribution[] { contribution };
	}

	public static IIndexContribution[] getIndexContributions(String locale) throws UnsupportedEncodingException {
		init();
		//Prepare the files for the index
		Map<String /* repository id and bean or cpu */, Map<String /* component name */, PExDocFile>> filesMap = new HashMap<String, Map<String,PExDocFile>>();
		for (IComponentRepository rep : instance.repositories.keySet()) {
			filesMap.put(rep.getId() + "/Beans", instance.repositories.get(rep).beans);
			filesMap.put(rep.getId() + "/CPUs", instance.repositories.get(rep).cpus);
		}
		PExIndex index = new PExIndex("/com.elnerix.doc.processorexpert.components",
				filesMap); 
		PExIndexContribution contribution = new PExIndexContribution(
				"/com.elnerix.doc.processorexpert.components/index", index, locale);
		return new IIndexContribution[] { contribution };
		}

	/**
	 * This method gets the context, therefore all helps for some bean of some version
	 * 
	 * The id is in format: "<pluginId>.<repositoryId>#<componentId><versionHash>", where versionHash is "#<version relative path hashcode>"
	 * 
	 * For example "com.elnerix.doc.processorexpert.components.mymcuxsdkrep#ADC32#2091490895"
	 * 
	 * 
	 * @param id
	 * @param locale
	 * @throws UnsupportedEncodingException 
	 */
	public static IContext getContext(String id, String locale) throws UnsupportedEncodingException {
		init();
		
		// Parse the id eg. "com.elnerix.doc.processorexpert.components.mymcuxsdkrep#ADC32#2091490895"
		int hashPos = id.indexOf("#");
		// An id without "#" names no component.
		if (hashPos < 0) {
			return null;
		}
		String componentRepository = id.substring(0, hashPos);
		// Removes the beginning of the component repository. Eg.  "com.elnerix.doc.processorexpert.components.<repository id>" -> "repository id"
		componentRepository = componentRepository.substring(componentRepository.lastIndexOf('.') + 1);	// repositoryId becomes "mymcuxsdkrep"

										
		String componentAndVersion = id.substring(hashPos + 1);
		String componentId = componentAndVersion.replaceFirst("#.*", "");	// componentId becomes "ADC32"
		// Without a second "#" this is "", which matches no version, so the context covers only
		// the main component directory.
		String versionHash = componentAndVersion.substring(componentId.length()); 	// Cutoffs the componentId -> versionHash becomes "#2091490895"

		// We have all the keys, lets get the (searched) PExDocFile
		for (IComponentRepository rep : instance.repositories.keySet()) {
			// Compared with the part after the last '.' of the prefix, so only repository ids
			// without '.' can match.
			if (componentRepository.equals(rep.getId())) {
				// Beans are searched before processors, so a name in both resolves to the bean.
				PExDocFile foundFile = instance.repositories.get(rep).beans.get(componentId);
				if ( foundFile != null) {
					return foundFile.getContext(componentId, versionHash);
				}
				foundFile = instance.repositories.get(rep).cpus.get(componentId);
				if (foundFile != null) {
					return foundFile.getContext(componentId, versionHash);
				}
			}
		}

		return null;

	}

	public static String getHelpOnComponentsId() {
		return HELP_ON_COMPONENTS_ID;
	}
	
	@Nullable
	/**
	 * Finds file on subPath. If it finds, returns it.
	 * 
	 * @param subPath should be in format of <repositoryId>/<path-to-HTML>
	 * @return returns the file on the corresponding <code> subPath </code> if found, <code> null </code> otherwise 
	 */
	public static File findFileInRepositories(@NonNull String subPath) {
		File result = null;
	
		// get the repository id and file path from the subPath eg. "mymcuxsdkrep/Peripherals/ADC32/ADC32.html"
		int separator = subPath.indexOf("/");
		if (separator < 0) {
			return null;
		}
		String repositoryId = subPath.substring(0, separator);
		// eg. repositoryId is "mymcuxsdkrep"
		String filePath = subPath.substring(separator + 1, subPath.length());	// filePath is "Peripherals/ADC32/ADC32.html"
		
		// get path of repo and append with subPath
		IPEApplication application = PEApi.getPEApplication();
		if (application == null)
			return null;
		// Several repositories may share an id; the first one where the file exists wins.
		for (IComponentRepository repository : application.getComponentRepositoryCenter().getRepositories()) {
			if (repository.getId().equals(repositoryId)) {			// We have the repository, lets get the local path
				String path =  repository.getLocalPath();
				result = new File(path + File.separator + filePath);
				if (!result.isFile()) { 
					// Not found here, try the other repositories with the same id
					result = null;
				} else 
					return result;
			}
		}	
		return null;
	}

	public static FileFilter getDirectoryFilter() {
		return dirFilter;
	}
}
