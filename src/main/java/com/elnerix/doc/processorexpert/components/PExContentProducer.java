/*
 * Serves help content by finding the requested path in a component repository named by the query's
 * "repository" parameter. Requests without that parameter reuse the repository of the last
 * successful load, so one instance carries state between calls. The file is checked and read
 * through that repository's package filter; any failure is logged and returns null.
 */
package com.elnerix.doc.processorexpert.components;

import com.processorexpert.core.PEApi;
import com.processorexpert.core.repositories.IComponentRepository;
import com.processorexpert.debug.Logging;
import com.processorexpert.packages.IPackageFilter;
import com.processorexpert.utils.NonNull;
import com.processorexpert.utils.Nullable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.help.IHelpContentProducer;

public class PExContentProducer implements IHelpContentProducer {
	private String lastRepositoryId = null;
	
	/**
	 * Keys are decoded once but values twice, so a value encoded twice comes back as plain text,
	 * e.g. "%2520" becomes "%20" and then a space.
	 */
	private static Map<String, String> getQueryMap(URL url) throws UnsupportedEncodingException {
	    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
	    String query = url.getQuery();
	    if (query != null) {
		    String[] pairs  = query.split("&");
		    for (String pair: pairs) {
		        String[] arg = pair.split("=");
		        query_pairs.put(URLDecoder.decode(arg[0], "UTF-8"),
		        		URLDecoder.decode(URLDecoder.decode(arg[1], "UTF-8"), "UTF-8"));
		    }
	    }
	    return query_pairs;
	}
	
	public InputStream getInputStream(String pluginID, String href, Locale locale) {
		

		URL url = null;
		Map<String, String> args = null;
		try {
			// The href has no scheme or host, so a placeholder http host is added only so that URL
			// can split it into path and query.
			url = new URL("http", "host", href);
		} catch (MalformedURLException e) {
			PExActivator.logError(e);
			return null;
		}
		
		// If decoding fails, args stays null, and getRepositoryId then falls back to the
		// remembered repository.
		try {
			args = getQueryMap (url);
		} catch (UnsupportedEncodingException e) {
			PExActivator.logError(e);
		}
		String repositoryId = getRepositoryId(args);
		String fileName = url.getPath();
		if (fileName == null || repositoryId == null) {
			Logging.log("File " + fileName + " not found.");
			return null;
		} else {	// both fileName and repositoryId are not null
			InputStream stream = getFileFromRepository(repositoryId, fileName);
			if (stream != null) { // File found
				// Only a successful load updates the fallback, so a failed lookup leaves the
				// previous repository in place.
				lastRepositoryId = repositoryId;
				return stream;
			}
		}

		Logging.log("File " + fileName + " not found.");
		return null;
	}

	/** 
	 * Searches the file in the repository with the given id.
	 * 
	 * @return file or null, if not found
	 */
	@Nullable
	private static InputStream getFileFromRepository( @NonNull String repositoryId, @NonNull String fileName) {
		// The file check and the read both use this repository's package filter, so a file is
		// returned only when it is visible under that filter.
		IComponentRepository rep = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findRepositoryById(repositoryId);
		if (rep != null) {
			IPackageFilter filter = rep.getPackageFilter();
			if (PEApi.getPEApplicationNonNull().fileExists(filter, fileName)) {
				return PEApi.getPEApplicationNonNull().getSystemFile(filter, fileName);
			}
		}
		
		return null; 
	}
	
	@Nullable
	private String getRepositoryId(@Nullable Map<String, String> args) {
		String repositoryId = null;

		if (args != null) {
			repositoryId = args.get("repository");
		}
		if (repositoryId == null) {
			repositoryId = lastRepositoryId;
		}
		
		return repositoryId;
	}

}
