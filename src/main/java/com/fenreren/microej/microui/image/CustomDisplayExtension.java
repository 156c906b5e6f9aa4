package com.fenreren.microej.microui.image;

import java.awt.image.BufferedImage;

/**
 * Interface that can be implemented by Display supporting custom image format.
 * 
 */
public interface CustomDisplayExtension extends DisplayExtension {

	/**
	 * Whether this image format is supported by the display.
	 * 
	 * @param format The custom image format.
	 * @param analyzers
	 * @return true if the format is supported by the display.
	 */
	 boolean canEncodeImage(String format, String[] analyzers);
	
	/**
	 * Encode an image in the custom format.
	 * 
	 * @param bufferedImage The buffered image to encode.
	 * @param analyzers
	 * @return the image in the encoded custom format.
	 */
	byte[] encodeImage(BufferedImage bufferedImage, String[] analyzers);
}
