package imageGenerator;

import java.util.ArrayList;

public final class TextChannelListLoader extends ChannelListLoader {

	public TextChannelListLoader(SourceFile file) {
		super(file);
	}

	/**
	 * Each onLine call adds one declaration, in line order.
	 */
	@Override
	public final ChannelDeclaration[] loadChannels(MessageReporter reporter,
			SourceRoot[] roots) {
		final ArrayList result = new ArrayList();
		new ChannelLineReader(this, file.contents, result, reporter, roots)
				.readLines();
		return (ChannelDeclaration[]) result
				.toArray(new ChannelDeclaration[result.size()]);
	}

}
