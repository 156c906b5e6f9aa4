package com.fenreren.generator.image.screen.extension;

import com.fenreren.microej.microui.image.DisplayExtension;

import imageGenerator.imageGeneratorFileConverter;

/**
 * Base implementation for RZ extensions.
 *
 */
public class BaseScreenExtension implements DisplayExtension {

	/**
	 * Returned when the default memory size must be used.
	 */
	public final static int USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT = -1;

	/**
	 * Get memory size with stride alignment.
	 *
	 * @param image
	 *            the image.
	 * @return -1 if not altered.
	 */
	public int getMemorySizeWithStrideAlignment(imageGeneratorFileConverter image) {
		// -1 tells the caller to use its own size computation; overrides return a size instead.
		return USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT;
	}

	/**
	 * Get the custom header size.
	 *
	 * @param image
	 *            the image.
	 * @return 0 if not altered.
	 */
	public int getCustomHeaderSize(imageGeneratorFileConverter image) {
		// 0 means no custom header is reserved or filled.
		return 0;
	}

	/**
	 * Fill the custom header.
	 *
	 * @param image
	 *            the image.
	 * @param buffer
	 *            the buffer
	 * @param offset
	 *            the offset.
	 */
	public void fillCustomHeader(imageGeneratorFileConverter image, byte[] buffer, int offset) {
	}
}
