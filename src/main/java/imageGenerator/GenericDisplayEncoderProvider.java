/*
 * Serves only the DISPLAY format, through imageGeneratorDisplayConverter. Other formats fall to
 * the base createEncoderFor and fail with code 15. Colors convert through the extension, and the
 * bit depth is 0.
 */
package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

public class GenericDisplayEncoderProvider extends FormatEncoderProvider {

	public GenericDisplayEncoderProvider(GenericDisplayExtension extension) {
		super(extension);
	}

	@Override
	protected imageGeneratorFileConverter createEncoder() {
		return new imageGeneratorDisplayConverter(this);
	}

	@Override
	public final int getBitDepth() {
		return 0;
	}

	public int convertColor(int color) {
		return ((GenericDisplayExtension) extension)
				.convertARGBColorToDisplayColor(color);
	}

}
