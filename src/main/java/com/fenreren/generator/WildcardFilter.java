package com.fenreren.generator;

import imageGenerator.imageGeneratorFilter;

import java.util.regex.Pattern;

/**
 * Generates a filter from a collection of Ant-like wildcards.
 * <p>
 * Patterns using wildcards '*' and '**' are accepted.
 */
public class WildcardFilter implements imageGeneratorFilter {
	/**
	 * List of patterns that must match for an element to be valid.
	 */
	protected Pattern[] includePatterns;

	/**
	 * List of patterns that must not match for an element to be valid.
	 */
	protected Pattern[] excludePatterns;

	/**
	 * Compiles an array of regular expressions from Ant-like wildcard globs.
	 * 
	 * @param globs
	 *            An array of wildcard expressions.
	 * @return A new array of regular expressions.
	 */
	protected static Pattern[] compilePatterns(String[] globs) {
		if (globs != null) {
			Pattern[] result = new Pattern[globs.length];
			// Iterates backwards, but each slot is filled independently so the resulting order
			// matches the input order.
			for (int i = result.length; --i >= 0 ;) {
				String glob = globs[i];

				// Builds the corresponding regular expression.
				StringBuilder currentPattern = new StringBuilder();
				char[] chars = glob.toCharArray();
				for (int position = 0; position < chars.length; position++) {
					char c = chars[position];
					switch (c) {
						case '?':
							currentPattern.append('.');
							continue;
	
						case '*':
							int nextPosition = position + 1;
		                    // A double star becomes ".*" and may cross '/'; a single star becomes
		                    // "[^/]*" and stays within one path segment. The second star of a pair
		                    // is then read again and adds "[^/]*", which ".*" already covers.
		                    if ((nextPosition < chars.length) && (chars[nextPosition] == '*')) {
		                    	// As in Ant, "**/" also matches no folder at all; its star and slash are not read again.
		                    	if ((nextPosition + 1 < chars.length) && (chars[nextPosition + 1] == '/')) {
		                    		currentPattern.append("(.*/)?");
		                    		position += 2;
		                    	} else {
		                    		currentPattern.append(".*");
		                    	}
                            } else {
                                currentPattern.append("[^/]*");
                            }
                            continue;
					}
	
					// Other characters, including regex metacharacters such as '.', match only
					// themselves.
					currentPattern.append(Pattern.quote(String.valueOf(c)));
				}
                result[i] = Pattern.compile(currentPattern.toString());			
			}
			return result;
		}
		// A null glob array yields an empty array, so accepts never sees null from this method.
		return new Pattern[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean accepts(String fileName) {
		// Check that the string does not belong to the exclusion list.
		Pattern[] array = excludePatterns;
		// Exclusions are checked first so they win over any include that also matches.
		if (array != null) {
			for (Pattern regex : array) {
				if (regex.matcher(fileName).matches()) {
					return false;
				}
			}
		}

		// Now check for a positive match.
		array = includePatterns;
		if (array != null) {
			for (Pattern regex : array) {
				if (regex.matcher(fileName).matches()) {
					return true;
				}
			}
		}
		// With no include patterns, as in Ant, every name that no exclusion matches is accepted.
		return array == null || array.length == 0;
	}
}
