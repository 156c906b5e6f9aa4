package com.fenreren.generator.image.screen.extension;

import com.fenreren.generator.image.ImageGenerator;

import imageGenerator.GeneratorOptions;
import imageGenerator.ImageDescriptor;
import imageGenerator.ImageUtils;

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
			final GeneratorOptions options = (GeneratorOptions) ImageGenerator.instance.getOptions();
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
	public int getMemorySizeWithStrideAlignment(ImageDescriptor image) {

		// Stride is altered only in line layout; otherwise the default size is used and no custom
		// header is added.
		if (ImageGenerator.instance.isLineLayout()) {
			// Manage stride
			switch (image.format()) {
			case 4:
			case 5:
			case 6:
				// Manage align stride on 16 bits for these formats
				return ((image.width() + 15) / 16) << 4;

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
				return ((image.width() + 7) / 8) << 3;

			default:
				break;
			}
		}

		return USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT;
	}

	@Override
	public int getCustomHeaderSize(ImageDescriptor image) {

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
	public void fillCustomHeader(ImageDescriptor image, byte[] buffer, int offset) {

		// Write the Version
		ImageUtils.writeInt(buffer, 1, offset); // keep 1

		// Write the size of the RZ header
		ImageUtils.writeInt(buffer, 32, offset + 4); // do
														// not
														// change
														// it

		// Write the RZ options
		ImageUtils.writeInt(buffer, 0, offset + 8);

		// Write the width
		ImageUtils.writeChar(buffer, (char) image.width(), offset + 12);

		// Write the height
		ImageUtils.writeChar(buffer, (char) image.height(), offset + 14);

		// Write the format
		final int offsetFormat = offset + 16;
		// The format byte sits at offset + 16; any format without a case here throws.
		switch (image.format()) {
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
			throw new RuntimeException("Invalid RZ format: " + image.format());
		}
	}

	// Check if the image can have a custom header
	private boolean manageAlphaImage(ImageDescriptor image) {

		// Manage image only if the screen width is valid and the image is not
		// wider than the screen
		if (screenWidth!=PROPERTY_SCREEN_WIDTH_INVALID && image.width() <= screenWidth) {
			return true;
		}
		return false;
	}

	// Write Alpha custom headers if needed
	private void fillAlphaHeader(ImageDescriptor image, byte[] buffer, int offset, int format) {

		// Runs after the common fields are written, so it replaces the version and the width; if
		// the image does not fit, the format byte is left unwritten.
		if (manageAlphaImage(image)) {
			// Write the Version
			ImageUtils.writeInt(buffer, 3, offset);

			// Write the width
			ImageUtils.writeChar(buffer, (char) screenWidth, offset + 12);

			// Write the format
			buffer[offset + 16] = (byte) format;
		}
	}

}
