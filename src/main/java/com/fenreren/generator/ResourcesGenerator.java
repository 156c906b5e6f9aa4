package com.fenreren.generator;

import com.fenreren.product.Product;
import com.fenreren.product.ProductOptions;

import imageGenerator.ErrorReport;
import imageGenerator.FileSelector;
import imageGenerator.NameFilter;
import imageGenerator.ParserContext;
import imageGenerator.ResourceEntry;
import imageGenerator.ResourceListParser;
import imageGenerator.ResourcesGeneratorOptions;
import imageGenerator.SourceFile;
import imageGenerator.SourceRoot;
import imageGenerator.SourceRoots;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Base class for products that are resource generators.
 */
public abstract class ResourcesGenerator extends Product {
	/**
	 * List of root objects where the sources will be looked up.
	 */
	private SourceRoot[] sources;

	/**
	 * Fetches the sources to process.
	 */
	protected final void initSources() {
		// Parse the class path.
		ResourcesGeneratorOptions options = getGeneratorOptions();
		SourceRoot[] roots = null;
		// Without a classpath there are no roots, so only an explicit list file can supply
		// entries.
		if (options.classpath == null) {
			roots = new SourceRoot[0];
		} else {
			roots = SourceRoots.createRoots(options.classpath, options.pathSeparator);
		}
		// Prints the paths in order.
		for (SourceRoot s : roots) {
			// Roots are traced at the most verbose level 9 only.
			trace(9, "\t- "+s);
		}
		this.sources = roots;
	}

	/**
	 * Returns the generator configuration.
	 * 
	 * @return The generator configuration.
	 */
	public final ResourcesGeneratorOptions getGeneratorOptions() {
		return (ResourcesGeneratorOptions)options;
	}

	/**
	 * Collect the resources to process.
	 * 
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	protected final ResourceEntry [] collectSources() {
		// Attempt 1: read the options selecting the definitions.
		ResourcesGeneratorOptions options = getGeneratorOptions();
		String listFile = options.listFile;
		NameFilter filter = options.filter;
		String listExt = options.invalidFormats;
		// At least one of list file, filter or list extension must be configured; otherwise error
		// code 1 is reported.
		if (listFile == null && filter == null && listExt == null) {
			ErrorReport report = newReport(false);
			report.errorCode = 1;
			reporter.addPending(report);
			return null;
		}

		// Attempt 2: fetch the entries.
		ArrayList <ResourceEntry> entries =
				new ArrayList <ResourceEntry>();
		// An empty list file name is skipped without error, unlike an unreadable one.
		if (listFile != null && listFile.length() != 0) {
			ResourceEntry [] fromFile = loadFile(listFile);
			if (fromFile == null) {
				return null;
			}
			// Entries keep their order: list file first, then filter matches, then suffix matches.
			addAll(entries, fromFile);
		}
		if (filter != null) {
			collectMatching(new NameFilterSelector(this, filter), entries);
		}
		if (listExt != null && listExt.length() != 0) {
			collectMatching(new SuffixSelector(this, listExt), entries);
		}
		// collectMatching can stop early without signalling, so this may return the entries
		// gathered before a parse failure rather than null.
		return entries.toArray(new ResourceEntry[entries.size()]);
	}

	/**
	 * Collects entries pointed to by files inside a list of directories.
	 * Stops at the first file that cannot be parsed.
	 * 
	 * @param filter
	 *            Filter to use to select suitable files in source directories.
	 * @param result
	 *            Collection to update.
	 */
	private void collectMatching(FileSelector filter,
			ArrayList <ResourceEntry> result) {
		
		// Visit all the sources.
		for (SourceRoot source : sources) {
			// Find the files that match the pattern.
			String [] fileNames = source.list(filter);
			// Parse each file.
			for (String name : fileNames) {
				// Read the file contents.
				byte [] bytes = source.read(name);
				// Load the file.
				ResourceEntry [] matching = parseBytes(source.getLocation(name), bytes);
				// Parsing stops at the first file that fails; later roots and files are not
				// visited.
				if (matching == null) {
					return;
				}
				addAll(result, matching);
			}
		}
	}

	private static void addAll(ArrayList <ResourceEntry> to,
			ResourceEntry [] from) {
		for (ResourceEntry entry : from) {
			to.add(entry);
		}
	}

	/**
	 * Loads the entries from a file.
	 * 
	 * @param path
	 *            Path to the file to load.
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	private ResourceEntry [] loadFile(String path) {
		// Checks that the file can be read.
		File file = new File(path);
		if (!file.exists() || !file.isFile() || !file.canRead()) {
			reporter.addPending(newReport(false).withFile(path));
			return null;
		}
		// Read the file and parse it.
		FileReader source = null;
		try {
			// Assumes the char count does not exceed the file's byte length; a single read may
			// fill fewer chars, leaving trailing zero chars.
			char [] chars = new char[(int)file.length()];
			source = new FileReader(file);
			source.read(chars);
			ResourceEntry [] result =
					parseSource(new SourceFile(path, chars));
			// An empty result counts as a parsing error with code 4, so a list file must define at
			// least one entry.
			if (result == null || result.length == 0) {
				ErrorReport report = newReport(true);
				report.errorCode = 4;
				reporter.addPending(report);
				return null;
			}
			return result;
		} catch (FileNotFoundException exception) {
			// Just in case.
			reporter.addPending(newReport(false).withFile(path));
			return null;
		} catch (IOException exception) {
			reporter.addPending(newReport(false).withSubject(path));
			return null;
		} finally {
			// source is still null if the FileReader constructor failed; the resulting exception
			// is swallowed here.
			try {source.close();} catch (Exception exc) {/*Forget it.*/}
		}
	}

	/**
	 * Parses the content of an array of bytes as a data file.
	 * 
	 * @param remark
	 *            A description of where the bytes came from (for trace
	 *            purposes).
	 * @param raw
	 *            The UTF-8 encoded contents.
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	private ResourceEntry[] parseBytes(String remark, byte [] raw) {
		// Decode the bytes into a character array.
		String source = null;
		try {
			// UTF-8 is always supported by the platform, so this branch is not expected to run.
			source = new String(raw, "UTF-8");
		} catch (UnsupportedEncodingException exception) {
			reporter.addPending(newReport(false).withSubject(remark));
			return null;
		}
		return parseSource(
				new SourceFile(remark, source.toCharArray()));
	}

	/**
	 * Parses the content of source file.
	 * 
	 * @param contents
	 *            Contents of the source file.
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	private ResourceEntry[] parseSource(SourceFile contents) {
		// Registers the source before parsing so pending reports refer to this file.
		reporter.setPendingSource(contents.contents, contents.name);

		// Parse the resource file.
		trace(1, "Loading "+contents.name);
		ResourceListParser parser = new ResourceListParser(contents);
		// The parser resolves entries against the same source roots used for collection.
		return parser.parse((ParserContext)getContext(), sources);
	}

	/**
	 * Generates a generic reporter with some default values.
	 * 
	 * @param parsing
	 *            True when a file was read but its contents could not be
	 *            used.
	 * @return A generic reporter.
	 */
	abstract protected ErrorReport newReport(boolean parsing);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ProductOptions getProductOptions() {
		return getGeneratorOptions();
	}
}
