/*
 * Picks and loads a converter from a path and an optional format name. The task's parameters and
 * messages are padded to two, the name is looked up in ImageFormats, and subclasses supply the
 * converter for each index. Each failure sets a message code, queues it on the reporter and
 * returns null.
 */
package imageGenerator;

import com.fenreren.microej.microui.image.DisplayExtension;

public abstract class FormatEncoderProvider extends DisplayEncoderProvider {

	public FormatEncoderProvider(DisplayExtension extension) {
		super(extension);
	}

	@Override
	public final imageGeneratorConverter createChannel(imageGeneratorTask data) {
		String[] params = data.getParams();
		imageGeneratorMessage[] messages = data.getErrors();
		final imageGeneratorRoot[] roots = data.getRoots();
		final imageGeneratorReporter reporter = data.getReporter();

		if (params.length < 2) {
			final String[] array = new String[2];
			System.arraycopy(params, 0, array, 0, params.length);
			params = array;
		} else if (params.length > 2) {
			// Each parameter past the second gets code 17, and the task still goes on.
			for (int i = params.length; --i >= 2;) {
				messages[i].code = 17;
				reporter.addPending(messages[i]);
			}
		}

		if (messages.length < 2) {
			final imageGeneratorMessage[] array2 = new imageGeneratorMessage[2];
			System.arraycopy(messages, 0, array2, 0, messages.length);
			messages = array2;
		}
		// Only padding leaves this null. The empty name then maps to 20, which gives a reference
		// converter, and the format message reuses the path's message.
		if (params[1] == null) {
			params[1] = ImageFormats.formatNames[0];
			messages[1] = messages[0];
		}

		final int encoding = ImageFormats.indexOfFormat(params[1], 20);
		if (encoding == -1) {
			messages[1].code = 15;
			reporter.addPending(messages[1]);
			return null;
		}

		imageGeneratorConverter converter = null;
		switch (encoding) {
		case 1: // "DISPLAY"
			converter = createEncoder();
			break;
		case 20: // empty format name
			converter = new imageGeneratorReferenceConverter();
			break;
		default:
			converter = createEncoderFor(encoding);
			break;
		}
		// Covers indexes that a subclass does not build, since the base createEncoderFor returns
		// null.
		if (converter == null) {
			messages[1].code = 15;
			reporter.addPending(messages[1]);
			return null;
		}

		if (!converter.load(imageGeneratorLoader.cleanPath(params), roots)) {
			messages[0].code = 6;
			reporter.addPending(messages[0]);
			return null;
		}

		return converter;
	}

	public abstract int getBitDepth();

	protected abstract imageGeneratorFileConverter createEncoder();

	protected imageGeneratorFileConverter createEncoderFor(final int encoding) {
		return null;
	}

}
