package imageGenerator;

/**
 * Generates and encodes 4-bit palettized pixels: 2 bits of alpha and 2 bits of gray.
 */
public final class imageGeneratorAlpha2Gray2Image extends imageGeneratorPixelImage implements imageGeneratorPaletteFormat
{
	/** Palette writer. */
	private imageGeneratorPaletteEncoder encoder;

	//constructor
	public imageGeneratorAlpha2Gray2Image(imageGeneratorImageUtils utils)
	{
		super(utils);
		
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
		return imageGeneratorPixelUtils.isAllOnes((byte) (argb >> 30));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final int pixelDataSize()
	{
		return getEncoder().getDataSize(((com.fenreren.generator.image.screen.extension.imageGeneratorDisplayExtension) utils.screenExtension).getMemorySizeWithStrideAlignment(this));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] encode(imageGeneratorMessageBuilder param)
	{
		return getEncoder().encode(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getPixelValue(int x, int y)
	{
		// Given pixels are ARGB, we must convert them to a 4-bit palette index:
		// bits 0-1 : grey value
		// bits 2-3 : two most significant bits of alpha
		final int pixel = getArgbPixel(x, y);
		// The arithmetic shift puts the top alpha nibble in bits 0-3, and the mask 0xC keeps its
		// two high bits, e.g. alpha 0xC0 gives 0xC.
		final int argb = pixel >> 28; // we only need a few bits of the alpha
		int val = (argb & 0xC);
		int nibble = imageGeneratorPixelUtils.grayscale(pixel);
		// Gray is scaled to two bits and fills bits 0-1.
		val |= imageGeneratorPixelUtils.scaleChannel((byte)nibble, 2);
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
	private synchronized imageGeneratorPaletteEncoder getEncoder()
	{
		if (encoder == null) {
			// A 4-bit palette holds 2 bits of alpha and 2 bits of gray.
			encoder = new imageGeneratorPaletteEncoder(width, height, 4);
		}
		return encoder;
	}
}
