/*
 * Turns each line of a channel list into an imageGeneratorTask. onLine splits the line on colons,
 * trims each part, and gives every part a reporter message that covers its source range, so later
 * errors point at the right text.
 */
package imageGenerator;

import java.util.ArrayList;

final class ChannelLineReader extends imageGeneratorLineParser {

	private TextChannelListLoader parser;
	private ArrayList results;
	private imageGeneratorReporter reporter;
	private imageGeneratorRoot[] roots;

	ChannelLineReader(TextChannelListLoader parser, char[] contents, ArrayList results,
			imageGeneratorReporter reporter, imageGeneratorRoot[] roots) {
		super(contents);
		this.parser = parser;
		this.results = results;
		this.reporter = reporter;
		this.roots = roots;
	}

	@Override
	protected final void onLine(String line, int startAt, int endAt) {
		final int length = endAt - startAt;
		final String lineText = new String(parser.file.contents, startAt, length);
		final String[] parts = line.split(":");
		// Ranges come from the untrimmed pieces of the file text, so spaces around a part fall
		// inside its range.
		final String[] values = lineText.split(":");
		final int partCount = parts.length;

		for (int i = parts.length; --i >= 0;) {
			parts[i] = parts[i].trim();
		}

		final imageGeneratorMessage[] errors = new imageGeneratorMessage[partCount];
		{
			/*
			 * Mark the source range of each part; parts are separated by one
			 * character.
			 */
			for (int i = 0, aux = startAt; i < partCount; i++) {
				final char[] valueChars = values[i].toCharArray();
				final int max = aux + valueChars.length - 1;
				errors[i] = reporter.createMessage(aux, max, false);
				// Steps over the colon. For "a.png:RGB565" at startAt 10, part 0 covers 10 to 14,
				// and part 1 starts at 16 and covers 16 to 21.
				aux = max + 2;
			}
		}

		results.add(new imageGeneratorTask(parser.file, parts, errors, roots, reporter));
	}
}
