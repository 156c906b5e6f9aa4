package imageGenerator;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * This class is responsible to check the provided channel prior encoding.
 */
public final class CustomDisplayEncoderProvider extends DisplayEncoderProvider {

	public CustomDisplayEncoderProvider(CustomDisplayExtension extension) {
		super(extension);
	}

	/**
	 * The file is loaded before the extension is asked, so a file that fails to load is reported
	 * with code 6 and the extension is never consulted. Both failures are reported on the first
	 * part's message and return null.
	 */
	@Override
	public final imageGeneratorConverter createChannel(imageGeneratorTask data) {
		final String[] params = data.getParams();
		final imageGeneratorMessage[] channelMessages = data.getErrors();
		final imageGeneratorReporter reporter = data.getReporter();

		// Requires at least one message, since all reports here use the first one.
		final String fileName = imageGeneratorLoader.cleanPath(params);
		final imageGeneratorCustomConverter converter = new imageGeneratorCustomConverter(this, params,
				channelMessages[0]);

		/*
		 * Load the image file.
		 */
		if (!converter.load(fileName, data.getRoots())) {
			channelMessages[0].code = 6;
			reporter.addPending(channelMessages[0]);
			return null;
		}

		/*
		 * Check if the extension will be able to encode this channel.
		 */
		if (!((CustomDisplayExtension) extension).canEncodeImage(fileName,
				params)) {
			channelMessages[0].code = 16;
			reporter.addPending(channelMessages[0]);
			return null;
		}

		/*
		 * Return the converter which implements the encoding.
		 */
		return converter;
	}
}
