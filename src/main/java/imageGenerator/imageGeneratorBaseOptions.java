package imageGenerator;

import java.io.PrintStream;

/**
 * Options for launching the image generator.
 * 
 */
public class imageGeneratorBaseOptions extends com.fenreren.product.ProductOptions {
	/**
	 * File containing the list of images to be processed.
	 */
	public String listFile;

	/**
	 * Filter for listFile entries.
	 */
	public imageGeneratorFilter filter;

	/**
	 * Suffix of the list files looked up under the class path.
	 */
	public String listExtension;

	/**
	 * Classpath given by the <code>-classpath</code> option. Entries may be directories or
	 * <code>.jar</code> files.
	 */
	public String classpath;

	/**
	 * Path separator to be used for the classpath Option.
	 * 
	 * Default value: ':'
	 * 
	 */
	public char pathSeparator = ':';

	/**
	 * Output file.
	 */
	public String outputFile;

	public imageGeneratorBaseOptions() {
		super();
	}

	// ____________ METHODS ____________

	@Override
	public final void printUsage(PrintStream output) {
		output.println("-list file\n\tPath to list-file to process");
		output.println("-outputFile file\n\tOutput file");
		output.println("-classpath path\n\tOutput classpath");
		output.println("-pathSeparator path\n\tSeparator for path in classpath (usually : or ;)");
	}

	/**
	 * Returns false for an option not handled here and true for every option it takes.
	 */
	@Override
	public boolean processOption(String arg, String value) {
		if (arg.equals("-classpath")) {
			this.classpath = value;
			return true;
		} else if (arg.equals("-pathSeparator")) {
			// A value that is not a single character once trimmed leaves the current separator
			// unchanged.
			setPathSeparator(value);
			return true;
		} else if (arg.equals("-list")) {
			this.listFile = value;
			return true;
		} else if (arg.equals("-invalidFormats")) {
			// "-invalidFormats" is accepted, but its value is not kept.
			return true;
		} else if (arg.equals("-outputFile")) {
			this.outputFile = value;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the path separator to be used for the classpath Option. The value is ignored unless
	 * it is a single character once trimmed.
	 * 
	 * @param pathSeparator
	 *            the separator.
	 */
	public final void setPathSeparator(String pathSeparator) {
		// Throws NullPointerException when no value is given.
		pathSeparator = pathSeparator.trim();
		// Only one character is taken. " ; " gives ';', while "::" or a blank value keeps the
		// separator already set.
		if (pathSeparator.length() == 1) {
			this.pathSeparator = pathSeparator.charAt(0);
		}
	}

}
