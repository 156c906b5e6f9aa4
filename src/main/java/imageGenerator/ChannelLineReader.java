package imageGenerator;

import java.util.ArrayList;

final class ChannelLineReader extends imageGeneratorLineParser {

	private TextChannelListLoader parser;
	private ArrayList results;
	private imageGeneratorReporter source;
	private imageGeneratorRoot[] descriptors;

	ChannelLineReader(TextChannelListLoader parser, char[] contents, ArrayList results,
			imageGeneratorReporter source, imageGeneratorRoot[] descriptors) {
		super(contents);
		this.parser = parser;
		this.results = results;
		this.source = source;
		this.descriptors = descriptors;
	}

	@Override
	protected final void onLine(String range, int startAt, int endAt) {
		final int length = endAt - startAt;
		final String lineText = new String(parser.file.contents, startAt, length);
		final String[] parts = range.split(":");
		// Parts are trimmed below, but the raw values are kept so that message spans include
		// surrounding spaces.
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
				errors[i] = source.createMessage(aux, max, false);
				aux = max + 2;
			}
		}

		results.add(new imageGeneratorTask(parser.file, parts, errors, descriptors, source));
	}
}
