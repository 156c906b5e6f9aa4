package com.fenreren.generator.image.screen.extension;

import com.fenreren.generator.image.ImageGenerator;

import imageGenerator.imageGeneratorOptions;
import imageGenerator.imageGeneratorFileConverter;
import imageGenerator.imageGeneratorUtil;

/**
 * Screen extension for RGA specific options.
 *
 */
public class RGAExtension extends BaseScreenExtension {

	/**
	 * Property read from the generator's extra properties and parsed as a decimal int.
	 */
	private final static String PROPERTY_SCREEN_WIDTH = "screenWidth";

	// Default value to manage an invalid screen width
	private final static int PROPERTY_SCREEN_WIDTH_INVALID = 0;

	/**
	 * 0 when the property is missing or not a number; the alpha formats then keep the default size
	 * and header.
	 */
	private final int screenWidth;

	/**
	 * Default constructor
	 */
	public RGAExtension() {

		int width;
		// Any failure leaves width at 0, including a missing property, since
		// Integer.parseInt(null) throws.
		try {
			final imageGeneratorOptions options = (imageGeneratorOptions) ImageGenerator.instance.getOptions();
			final String widthStr = options.extraProperties.getProperty(PROPERTY_SCREEN_WIDTH);
			width = Integer.parseInt(widthStr);
		} catch (Exception e) {
			// Invalid screen width
			width = PROPERTY_SCREEN_WIDTH_INVALID;
		}

		// Store the screen width
		this.screenWidth = width;
	}

	@Override
	public int getMemorySizeWithStrideAlignment(imageGeneratorFileConverter image) {

		// Stride is altered only in line layout; otherwise the default size is used and no custom
		// header is added.
		if (ImageGenerator.instance.isLineLayout()) {
			// Manage stride
			switch (image.getFormatCode()) {
			case 4:
			case 5:
			case 6:
				// Manage align stride on 16 bits for these formats
				return ((image.getWidth() + 15) / 16) << 4;

			case 7:
				if (manageAlphaImage(image)) {
					// Format 4 bits
					return screenWidth / 2;
				}
				break;

			case 8:
				if (manageAlphaImage(image)) {
					return screenWidth;
				}
				break;

			case 12:
				if (manageAlphaImage(image)) {
					// Format 1 bits
					return screenWidth / 8;
				}
				break;

			case 2:
				// Manage align stride on 8 bits for this format
				return ((image.getWidth() + 7) / 8) << 3;

			default:
				break;
			}
		}

		return USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT;
	}

	@Override
	public int getCustomHeaderSize(imageGeneratorFileConverter image) {

		// A header is present exactly when the stride is altered, so this must stay in step with
		// getMemorySizeWithStrideAlignment.
		if (getMemorySizeWithStrideAlignment(image) == USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT) {
			// No need to have a manual header
			return 0;
		}

		// Matches the header size written at offset + 4 in fillCustomHeader.
		return 32;
	}

	@Override
	public void fillCustomHeader(imageGeneratorFileConverter image, byte[] buffer, int offset) {

		// Write the Version
		imageGeneratorUtil.writeInt(buffer, 1, offset); // keep 1

		// Write the size of the RZ header
		imageGeneratorUtil.writeInt(buffer, 32, offset + 4); // do
														// not
														// change
														// it

		// Write the RZ options
		imageGeneratorUtil.writeInt(buffer, 0, offset + 8);

		// Write the width
		imageGeneratorUtil.writeChar(buffer, (char) image.getWidth(), offset + 12);

		// Write the height
		imageGeneratorUtil.writeChar(buffer, (char) image.getHeight(), offset + 14);

		// Write the format
		final int offsetFormat = offset + 16;
		// The format byte sits at offset + 16; any format without a case here throws.
		switch (image.getFormatCode()) {
		case 2:
			buffer[offsetFormat] = 10;
			break;
		case 4:
			buffer[offsetFormat] = 0;
			break;
		case 5:
			buffer[offsetFormat] = 2;
			break;
		case 6:
			buffer[offsetFormat] = 3;
			break;
		case 7:
			fillAlphaHeader(image, buffer, offset, 21);
			break;
		case 8:
			fillAlphaHeader(image, buffer, offset, 20);
			break;
		case 12:
			fillAlphaHeader(image, buffer, offset, 22);
			break;

		default:
			throw new RuntimeException("Invalid RZ format: " + image.getFormatCode());
		}
	}

	// Check if the image can have a custom header
	private boolean manageAlphaImage(imageGeneratorFileConverter image) {

		// Manage image only if the screen width is valid and the image is not
		// wider than the screen
		if (screenWidth!=PROPERTY_SCREEN_WIDTH_INVALID && image.getWidth() <= screenWidth) {
			return true;
		}
		return false;
	}

	// Write Alpha custom headers if needed
	private void fillAlphaHeader(imageGeneratorFileConverter image, byte[] buffer, int offset, int format) {

		// Runs after the common fields are written, so it replaces the version and the width; if
		// the image does not fit, the format byte is left unwritten.
		if (manageAlphaImage(image)) {
			// Write the Version
			imageGeneratorUtil.writeInt(buffer, 3, offset);

			// Write the width
			imageGeneratorUtil.writeChar(buffer, (char) screenWidth, offset + 12);

			// Write the format
			buffer[offset + 16] = (byte) format;
		}
	}

}
