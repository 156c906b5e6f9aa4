/*
 * Stand-in for a platform's generic display extension: outside code that a platform hands to the
 * generator. Not part of the generator.
 */
package platform.display;

import com.fenreren.generator.image.ImageGenerator;
import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * A display whose pixels are gray levels below 8 bits per pixel, and RGB565, RGB888 or ARGB8888
 * at 16, 24 and 32 bits per pixel.
 */
public class GenericDisplay implements GenericDisplayExtension {

	@Override
	public int convertARGBColorToDisplayColor(int argb) {
		int red = (argb >> 16) & 0xFF;
		int green = (argb >> 8) & 0xFF;
		int blue = argb & 0xFF;
		int bpp = ImageGenerator.instance.getBpp();
		switch (bpp) {
		case 16:
			return ((red >> 3) << 11) | ((green >> 2) << 5) | (blue >> 3);
		case 24:
			return argb & 0xFFFFFF;
		case 32:
			return argb;
		default:
			// gray level on bpp bits
			return ((red * 30 + green * 59 + blue * 11) / 100) >> (8 - bpp);
		}
	}
}
