package com.fenreren.generator;

import com.fenreren.product.Product;
import com.fenreren.product.ProductOptions;

import imageGenerator.imageGeneratorMessage;
import imageGenerator.FileSelector;
import imageGenerator.imageGeneratorFilter;
import imageGenerator.imageGeneratorReporter;
import imageGenerator.imageGeneratorTask;
import imageGenerator.TextChannelListLoader;
import imageGenerator.imageGeneratorBaseOptions;
import imageGenerator.imageGeneratorSourceFile;
import imageGenerator.imageGeneratorRoot;
import imageGenerator.imageGeneratorUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for products that are resource generators.
 */
public abstract class ResourcesGenerator extends Product {
	/**
	 * List of root objects where the sources will be looked up.
	 */
	private imageGeneratorRoot[] sources;

	/**
	 * Fetches the sources to process.
	 */
	protected final void initSources() {
		// Parse the class path.
		imageGeneratorBaseOptions options = getGeneratorOptions();
		imageGeneratorRoot[] roots = null;
		// Without a classpath there are no roots, so only an explicit list file can supply
		// entries.
		if (options.classpath == null) {
			roots = new imageGeneratorRoot[0];
		} else {
			roots = imageGeneratorUtil.createRoots(options.classpath, options.pathSeparator);
		}
		// Prints the paths in order.
		for (imageGeneratorRoot s : roots) {
			// Roots are traced at the most verbose level 9 only.
			logInfo(9, "\t- "+s);
		}
		this.sources = roots;
	}

	/**
	 * Returns the generator configuration.
	 * 
	 * @return The generator configuration.
	 */
	public final imageGeneratorBaseOptions getGeneratorOptions() {
		return (imageGeneratorBaseOptions)options;
	}

	/**
	 * Collect the resources to process.
	 * 
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	protected final imageGeneratorTask [] collectSources() {
		// Read the options selecting the definitions.
		imageGeneratorBaseOptions options = getGeneratorOptions();
		String listFile = options.listFile;
		imageGeneratorFilter filter = options.filter;
		String listExt = options.listExtension;
		// At least one of list file, filter or list extension must be configured; otherwise error
		// code 1 is reported.
		if (listFile == null && filter == null && listExt == null) {
			imageGeneratorMessage report = newReport(false);
			report.code = 1;
			errors.addPending(report);
			return null;
		}

		// Fetch the entries.
		ArrayList <imageGeneratorTask> entries =
				new ArrayList <imageGeneratorTask>();
		// An empty list file name is skipped without error, unlike an unreadable one.
		if (listFile != null && listFile.length() != 0) {
			imageGeneratorTask [] fromFile = loadFile(listFile);
			if (fromFile == null) {
				return null;
			}
			// Entries keep their order: list file first, then filter matches, then suffix matches.
			addAll(entries, fromFile);
		}
		if (filter != null) {
			if (!collectMatching(new NameFilterSelector(this, filter), entries)) {
				return null;
			}
		}
		if (listExt != null && listExt.length() != 0) {
			if (!collectMatching(new SuffixSelector(this, listExt), entries)) {
				return null;
			}
		}
		return entries.toArray(new imageGeneratorTask[entries.size()]);
	}

	/**
	 * Collects entries pointed to by files inside a list of directories.
	 * Stops at the first file that cannot be parsed.
	 * 
	 * @param filter
	 *            Filter to use to select suitable files in source directories.
	 * @param result
	 *            Collection to update.
	 * @return false if a file could not be parsed.
	 */
	private boolean collectMatching(FileSelector filter,
			ArrayList <imageGeneratorTask> result) {
		
		// Visit all the sources.
		for (imageGeneratorRoot source : sources) {
			// Find the files that match the pattern.
			String [] fileNames = source.list(filter);
			// Parse each file.
			for (String name : fileNames) {
				// Read the file contents.
				byte [] bytes = source.read(name);
				// Load the file.
				imageGeneratorTask [] matching = parseBytes(source.getLocation(name), bytes);
				// Parsing stops at the first file that fails; later roots and files are not
				// visited.
				if (matching == null) {
					return false;
				}
				addAll(result, matching);
			}
		}
		return true;
	}

	private static void addAll(ArrayList <imageGeneratorTask> to,
			imageGeneratorTask [] from) {
		for (imageGeneratorTask entry : from) {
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
	private imageGeneratorTask [] loadFile(String path) {
		// Checks that the file can be read.
		File file = new File(path);
		if (!file.exists() || !file.isFile() || !file.canRead()) {
			errors.addPending(newReport(false).withFile(path));
			return null;
		}
		// Read the file and parse it.
		Reader source = null;
		try {
			// The UTF-8 contents take at most one char a byte; reads go on until the end.
			char [] chars = new char[(int)file.length()];
			source = new InputStreamReader(new FileInputStream(file), "UTF-8");
			int length = 0;
			for (int n; (n = source.read(chars, length, chars.length - length)) > 0;) {
				length += n;
			}
			imageGeneratorTask [] result =
					parseSource(new imageGeneratorSourceFile(path, Arrays.copyOf(chars, length)));
			// An empty result counts as a parsing error with code 4, so a list file must define at
			// least one entry.
			if (result == null || result.length == 0) {
				imageGeneratorMessage report = newReport(true);
				report.code = 4;
				errors.addPending(report);
				return null;
			}
			return result;
		} catch (FileNotFoundException exception) {
			// Just in case.
			errors.addPending(newReport(false).withFile(path));
			return null;
		} catch (IOException exception) {
			errors.addPending(newReport(false).withSubject(path));
			return null;
		} finally {
			// source is still null if the file could not be opened; the resulting exception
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
	private imageGeneratorTask[] parseBytes(String remark, byte [] raw) {
		// Decode the bytes into a character array.
		String source = null;
		try {
			// UTF-8 is always supported by the platform, so this branch is not expected to run.
			source = new String(raw, "UTF-8");
		} catch (UnsupportedEncodingException exception) {
			errors.addPending(newReport(false).withSubject(remark));
			return null;
		}
		return parseSource(
				new imageGeneratorSourceFile(remark, source.toCharArray()));
	}

	/**
	 * Parses the content of source file.
	 * 
	 * @param contents
	 *            Contents of the source file.
	 * @return An array of resources entries, possibly not all of the same
	 *         length. Null if an error has been found.
	 */
	private imageGeneratorTask[] parseSource(imageGeneratorSourceFile contents) {
		// Registers the source before parsing so pending reports refer to this file.
		errors.setPendingSource(contents.contents, contents.name);

		// Parse the resource file.
		logInfo(1, "Loading "+contents.name);
		TextChannelListLoader parser = new TextChannelListLoader(contents);
		// The parser resolves entries against the same source roots used for collection.
		return parser.load((imageGeneratorReporter)errors, sources);
	}

	/**
	 * Generates a generic reporter with some default values.
	 * 
	 * @param parsing
	 *            True when a file was read but its contents could not be
	 *            used.
	 * @return A generic reporter.
	 */
	abstract protected imageGeneratorMessage newReport(boolean parsing);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ProductOptions getOptions() {
		return getGeneratorOptions();
	}
}
