package com.fenreren.generator;

import imageGenerator.FileSelector;

/**
 * Selects the file names ending with a given suffix.
 */
final class SuffixSelector implements FileSelector {
	/**
	 * The suffix that selected names end with.
	 */
	private String suffix;

	/**
	 * Initializes this instance.
	 * 
	 * @param suffix
	 *            The suffix that selected names end with.
	 */
	SuffixSelector(ResourcesGenerator owner, String suffix) {
		// The owner is not stored; only the suffix is needed to select names.
		this.suffix = suffix;
	}

	/**
	 * Selects file names with a given extension.
	 */
	@Override
	public final boolean select(String fileName) {
		// Matching is case-sensitive and also accepts a name equal to the suffix itself.
		return fileName.endsWith(suffix);
	}
}
