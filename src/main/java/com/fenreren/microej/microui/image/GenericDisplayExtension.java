package com.fenreren.microej.microui.image;

/**
 * Interface that can be implemented by display that need some generic options on images.
 * 
 */
public interface GenericDisplayExtension extends DisplayExtension {

	/**
	 * Convert ARBG color in specific display color.
	 * 
	 * @param argb
	 *            The color in ARGB.
	 * @return The display color.
	 */
	int convertARGBColorToDisplayColor(int argb);
}
