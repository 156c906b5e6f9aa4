/*
 * Loads a text channel list. A ChannelLineReader adds one task per line to a list, which becomes
 * the returned array in the order onLine added them.
 */
package imageGenerator;

import java.util.ArrayList;

public final class TextChannelListLoader extends imageGeneratorLoader {

	public TextChannelListLoader(imageGeneratorSourceFile file) {
		super(file);
	}

	@Override
	public final imageGeneratorTask[] load(imageGeneratorReporter reporter,
			imageGeneratorRoot[] roots) {
		final ArrayList result = new ArrayList();
		new ChannelLineReader(this, file.contents, result, reporter, roots)
				.readLines();
		return (imageGeneratorTask[]) result
				.toArray(new imageGeneratorTask[result.size()]);
	}

}
