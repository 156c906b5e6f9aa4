package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

/**
 * Adapts an Ant {@link PatternSet} to the Generator package.
 */
public final class PatternSetFilter extends WildcardFilter {
	/**
	 * Initializes this instance.
	 * 
	 * @param patterns
	 *            A pattern selecting files in the list.
	 */
	public PatternSetFilter(PatternSet patterns) {
		// Includes and excludes are resolved against the pattern set's own project.
		this.includePatterns = compilePatterns(
			patterns.getIncludePatterns(patterns.getProject()));
		this.excludePatterns = compilePatterns(
			patterns.getExcludePatterns(patterns.getProject()));
	}
}
