package com.fenreren.generator;

import com.fenreren.product.ProductTask;

import imageGenerator.imageGeneratorBaseOptions;

import org.apache.tools.ant.types.PatternSet;

/**
 * Base Ant task that defines options common to resource generator tasks.
 */
public abstract class ResourcesGeneratorTask extends ProductTask {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public imageGeneratorBaseOptions getOptions() {
		// The cast holds only while the superclass creates options of this type, which
		// createOptions in subclasses is expected to return.
		return (imageGeneratorBaseOptions)super.getOptions();
	}

	/**
	 * Records the configuration to the option "list".
	 * 
	 * @param list
	 *            The value of the option.
	 */
	public void setList(String list) {
		getOptions().listFile = list.trim();
	}

	/**
	 * Records the configuration to the option "pathSeparator".
	 * 
	 * @param separator
	 *            The value of the option.
	 */
	public void setPathSeparator(String separator) {
		getOptions().setPathSeparator(separator);
	}

	/**
	 * Records the configuration to the option "classpath".
	 * 
	 * @param cp
	 *            The value of the option.
	 */
	public void setClasspath(String cp) {
		getOptions().classpath = cp.trim();
	}

	/**
	 * Accepts the option "invalidFormats"; its value is not recorded.
	 * 
	 * @param formats
	 *            The value of the option.
	 */
	public void setInvalidFormats(String formats) {
		// The value is trimmed and discarded; a null value still throws here.
		getOptions();
		formats.trim();
	}

	/**
	 * Records the configuration to the option "outputFile".
	 * 
	 * @param file
	 *            The value of the option; an empty value means none.
	 */
	public void setOutputFile(String file) {
		// An empty string is stored as null so later code can test for "no output file" with a
		// single null check.
		getOptions().outputFile = (file.length() == 0) ? null : file;
	}

	/**
	 * Records the configuration to add files with a given list extension.
	 * 
	 * @param param
	 *            Patterns on files to be included/excluded.
	 */
	public void addConfiguredListPatternSet(PatternSet param) {
		getOptions().filter = new PatternSetFilter(param);
	}

	/**
	 * Allow to set the level of verbose, override the superclass
	 * setVerboseLevel() to truncate the verbose level to the range 0 to 9.
	 * 
	 * @param level
	 *            Level of verbosity.
	 */
	@Override
	public void setVerboseLevel(int level) {
		// Values outside 0 to 9 are clamped rather than rejected, so -3 becomes 0 and 42 becomes
		// 9.
		if (level < 0)
			level = 0;
		else if (level > 9)
			level = 9;
		getOptions().verbosity = level;
	}

	/**
	 * Records the configuration to the option "listExtension".
	 * 
	 * @param listExt
	 *            The value of the option.
	 */
	public void setListExtension(String listExt) {
		getOptions().listExtension = listExt;
	}
}
