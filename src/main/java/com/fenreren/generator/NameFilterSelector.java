package com.fenreren.generator;

import imageGenerator.FileSelector;
import imageGenerator.imageGeneratorFilter;

/**
 * Selects the file names accepted by a name filter.
 */
final class NameFilterSelector implements FileSelector {
	/**
	 * The filter deciding which names are selected.
	 */
	private imageGeneratorFilter filter;

	/**
	 * Initializes this instance.
	 * 
	 * @param pathFilter
	 *            The filter deciding which names are selected.
	 */
	NameFilterSelector(ResourcesGenerator owner, imageGeneratorFilter pathFilter) {
		// The owner is accepted for symmetry with other selectors but not kept.
		this.filter = pathFilter;
	}

	/**
	 * Selects suitable file names.
	 * <p>
	 * The path name must belong to the definition of the filter.
	 */
	@Override
	public final boolean select(String fileName) {
		// Delegates fully to the filter, so exclusions take precedence over inclusions.
		return filter.accepts(fileName);
	}
}
