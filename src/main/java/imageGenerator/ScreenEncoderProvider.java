package imageGenerator;

import com.fenreren.generator.image.screen.extension.ScreenDisplayExtension;

public final class ScreenEncoderProvider extends FormatEncoderProvider {

	private final int bitDepth;

	public ScreenEncoderProvider(ScreenDisplayExtension extension, String preference) {
		super(extension);

		// Only 2..6 and 13..15 are kept. Any other number, a non-numeric value or null falls back
		// to 2.
		int depth;
		try {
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
	protected final ImageEncoder createEncoder() {
		// The depth doubles as an index into ImageFormats.formatNames. For example, 5 gives
		// Rgb565Encoder and the default 2 gives Rle1Encoder.
		return createEncoderFor(bitDepth);
	}

	/*
	 * The encoding is an index in ImageFormats.formatNames.
	 */
	@Override
	protected final ImageEncoder createEncoderFor(final int encoding) {
		// Indexes 1 and 20 never arrive from createChannel. Any unlisted index returns null, which
		// the caller reports with code 15.
		switch (encoding) {
		case 2:
			return new Rle1Encoder(this);
		case 3:
			return new Argb8888Encoder(this);
		case 4:
			return new Rgb888Encoder(this);
		case 5:
			return new Rgb565Encoder(this);
		case 6:
			return new Argb1555Encoder(this);
		case 7:
			return new Argb4444Encoder(this);
		case 8:
			return new AlphaEncoder(this, 4);
		case 9:
			return new A8Encoder(this);
		case 10:
			return new Lrgb888Encoder(this);
		case 11:
			return new Largb8888Encoder(this);
		case 12:
			return new AlphaEncoder(this, 1);
		case 13:
			return new AlphaEncoder(this, 2);
		case 14:
			return new ColorEncoder(this, 1);
		case 15:
			return new ColorEncoder(this, 2);
		case 16:
			return new ColorEncoder(this, 4);
		case 17:
			return new Ac11Encoder(this);
		case 18:
			return new Ac22Encoder(this);
		case 19:
			return new Ac44Encoder(this);
		}
		return null;
	}
}
