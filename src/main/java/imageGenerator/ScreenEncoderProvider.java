/*
 * Screen provider whose preference string selects the format code used for the DISPLAY format.
 * Explicit format names map straight to converters by their ImageFormats index.
 */
package imageGenerator;

import com.fenreren.generator.image.screen.extension.BaseScreenExtension;

public final class ScreenEncoderProvider extends FormatEncoderProvider {

	private final int bitDepth;

	public ScreenEncoderProvider(BaseScreenExtension extension, String preference) {
		super(extension);

		int depth;
		try {
			// Only codes 2 to 6 and 13 to 15 are kept. Anything else, a non-number or null, falls
			// back to 2, which createEncoder turns into index 3, ARGB8888.
			switch (depth = Integer.parseInt(preference)) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 13:
			case 14:
			case 15:
				break;
			default:
				depth = 2;
				break;
			}
		} catch (NumberFormatException e) {
			depth = 2;
		}
		bitDepth = depth;
	}

	@Override
	public final int getBitDepth() {
		return bitDepth;
	}

	@Override
	protected final imageGeneratorFileConverter createEncoder() {
		// The depth is a format code: codes 2 to 6 (ARGB8888 to ARGB4444) stand one before their
		// index in ImageFormats.formatNames, and 13 to 15 (C4, C2, C1) at the indexes 16 to 14.
		return createEncoderFor(bitDepth < 13 ? bitDepth + 1 : 29 - bitDepth);
	}

	/*
	 * The encoding is an index in ImageFormats.formatNames.
	 */
	@Override
	protected final imageGeneratorFileConverter createEncoderFor(final int encoding) {
		// Indexes 1 and 20 never arrive here from FormatEncoderProvider. Indexes 8, 12 and 13 (A4,
		// A1, A2) share one packed converter with 4, 1 or 2 bits, and 14 to 16 (C1, C2, C4) share
		// another with 1, 2 or 4 bits.
		switch (encoding) {
		case 2:
			return new imageGeneratorRleConverter(this);
		case 3:
			return new imageGeneratorArgb8888Image(this);
		case 4:
			return new imageGeneratorDirect24Converter(this);
		case 5:
			return new imageGeneratorDirect16Converter(this);
		case 6:
			return new imageGeneratorArgb1555Image(this);
		case 7:
			return new imageGeneratorArgb4444Image(this);
		case 8:
			return new imageGeneratorPackedGrayImage(this, 4);
		case 9:
			return new imageGeneratorGray8Image(this);
		case 10:
			return new imageGeneratorDictionary24Converter(this);
		case 11:
			return new imageGeneratorDictionary32Converter(this);
		case 12:
			return new imageGeneratorPackedGrayImage(this, 1);
		case 13:
			return new imageGeneratorPackedGrayImage(this, 2);
		case 14:
			return new imageGeneratorGrayConverter(this, 1);
		case 15:
			return new imageGeneratorGrayConverter(this, 2);
		case 16:
			return new imageGeneratorGrayConverter(this, 4);
		case 17:
			return new imageGeneratorAlpha1Gray1Image(this);
		case 18:
			return new imageGeneratorAlpha2Gray2Image(this);
		case 19:
			return new imageGeneratorAlpha4Gray4Image(this);
		}
		// Unknown indexes give null, which FormatEncoderProvider reports as code 15.
		return null;
	}
}
