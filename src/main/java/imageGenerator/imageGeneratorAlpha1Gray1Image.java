package imageGenerator;

/**
 * Generates and encodes 2-bit palettized pixels: 1 bit of opacity and
 * 1 bit of gray.
 *
 *
 */
public final class imageGeneratorAlpha1Gray1Image extends imageGeneratorCustomHeaderConverter implements PixelReader
{
	/** Palette writer. */
	private PalettePacker encoder;

	//constructor
	public imageGeneratorAlpha1Gray1Image(ScreenEncoderProvider display)
	{
		super(display);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 18;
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
		// Given pixels are ARGB, we must convert them to a 2-bit palette index:
		// bit 0 : grey value
		// bit 1 : opacity (set when opaque)
		final int pixel = pixelAt(x, y);
		// Bit 1 is set only for a fully opaque pixel; any transparency clears it.
		int val = (imageGeneratorUtil.isOpaqueAlpha(pixel)) ? 0x2 : 0x0;
		int nibble = imageGeneratorUtil.grayscale(pixel);
		// Gray is reduced to one bit and becomes bit 0 of the 2-bit index.
		val |= imageGeneratorUtil.scaleChannel((byte)nibble, 1);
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
			// A 2-bit palette holds the 1-bit alpha and the 1-bit gray.
			encoder = new PalettePacker(width, height, 2);
		}
		return encoder;
	}
}
