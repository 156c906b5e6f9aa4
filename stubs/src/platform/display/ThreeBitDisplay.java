/*
 * Stand-in for a platform's 3-bit display extension: outside code that a platform hands to the
 * generator. Not part of the generator.
 */
package platform.display;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * A display with one bit each for red, green and blue: red is bit 2, green bit 1, blue bit 0.
 */
public class ThreeBitDisplay implements GenericDisplayExtension {

	@Override
	public int convertARGBColorToDisplayColor(int argb) {
		return ((argb >> 21) & 0x4) | ((argb >> 14) & 0x2) | ((argb >> 7) & 0x1);
	}
}
