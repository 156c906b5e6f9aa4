/*
 * Display provider for three-bit colors. convertColor keeps the low three bits of the extension's
 * color, so 0x1D becomes 5, and DISPLAY uses ThreeBitPlanesEncoder.
 */
package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

public final class ThreeBitDisplayEncoderProvider extends GenericDisplayEncoderProvider {

	public ThreeBitDisplayEncoderProvider(GenericDisplayExtension extension) {
		super(extension);
	}

	@Override
	protected final imageGeneratorFileConverter createEncoder() {
		return new ThreeBitPlanesEncoder(this, this);
	}

	@Override
	public final int convertColor(int color) {
		return (super.convertColor(color) & 0x7);
	}
}
