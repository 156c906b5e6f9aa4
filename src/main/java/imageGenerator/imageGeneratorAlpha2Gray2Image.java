package imageGenerator;

/**
 * Generates and encodes 4-bit palettized pixels: 2 bits of alpha and 2 bits of gray.
 */
public final class imageGeneratorAlpha2Gray2Image extends imageGeneratorCustomHeaderConverter implements PixelReader
{
	/** Palette writer. */
	private PalettePacker encoder;

	//constructor
	public imageGeneratorAlpha2Gray2Image(ScreenEncoderProvider display)
	{
		super(display);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 17;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaquePixel(int argb)
	{
		// Give the argb value, but we test only alpha value.
		// 2-bit alpha, so only the two most significant bits are tested
		return imageGeneratorUtil.isAllOnes((byte) (argb >> 30));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final int pixelDataSize()
	{
		return getEncoder().setStride(((com.fenreren.generator.image.screen.extension.BaseScreenExtension) display.extension).getMemorySizeWithStrideAlignment(this));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener)
	{
		return getEncoder().pack(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int encodedPixelAt(int x, int y)
	{
		// Given pixels are ARGB, we must convert them to a 4-bit palette index:
		// bits 0-1 : grey value
		// bits 2-3 : two most significant bits of alpha
		final int pixel = pixelAt(x, y);
		// The arithmetic shift puts the top alpha nibble in bits 0-3, and the mask 0xC keeps its
		// two high bits, e.g. alpha 0xC0 gives 0xC.
		final int argb = pixel >> 28; // we only need a few bits of the alpha
		int val = (argb & 0xC);
		int nibble = imageGeneratorUtil.grayscale(pixel);
		// Gray is scaled to two bits and fills bits 0-1.
		val |= imageGeneratorUtil.scaleChannel((byte)nibble, 2);
		return val;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean needsDisplayFlag()
	{
		return false;
	}

	/**
	 * Creates an encoder for this pixel format.
	 */
	private synchronized PalettePacker getEncoder()
	{
		if (encoder == null) {
			// A 4-bit palette holds 2 bits of alpha and 2 bits of gray.
			encoder = new PalettePacker(width, height, 4);
		}
		return encoder;
	}
}
