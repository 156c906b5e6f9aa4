package imageGenerator;

/**
 * 4-bit grayscale with 4 bit transparency (grey only).
 */
public final class imageGeneratorAlpha4Gray4Image extends imageGeneratorPixelImage implements imageGeneratorRawFormat
{

	public imageGeneratorAlpha4Gray4Image(imageGeneratorImageUtils utils)
	{
		super(utils);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 16;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaquePixel(int color)
	{
		// 4-bit alpha, so we test the most significant nibble
		return imageGeneratorPixelUtils.isAllOnes((byte) (color >> 28));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] encode(imageGeneratorMessageBuilder param)
	{
		return imageGeneratorPixelUtils.encodeImage(this, width, height, layout);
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
	 * {@inheritDoc}
	 */
	@Override
	public final int getBitsPerPixel()
	{
		return 8;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int writePixel(byte[] array, int offset, int x, int y)
	{
		final int color = getArgbPixel(x, y);
		byte alpha = (byte)((color >> 24));
		byte value = (byte) imageGeneratorPixelUtils.grayscale(color);
		// The high nibble is the alpha's top four bits and the low nibble is gray scaled to 4
		// bits; alpha 0xFF with white gives 0xFF.
		array[offset] = (byte)((alpha & 0xF0) | imageGeneratorPixelUtils.scaleChannel(value, 4));
		return offset + 1;
	}
}
