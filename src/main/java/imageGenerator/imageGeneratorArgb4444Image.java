package imageGenerator;

/**
 * This class generates a non-encoded ARGB 4444 image. 4 bits are used for each 
 * ARGB component.
 *
 */
public final class imageGeneratorArgb4444Image extends imageGeneratorRawArgbImage
{

	public imageGeneratorArgb4444Image(ScreenEncoderProvider display)
	{
		super(display);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 6;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaquePixel(int color)
	{
		// Opaque only if all four alpha bits are set.
		return imageGeneratorUtil.isAllOnes((byte) (color >> 28));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getBitsPerPixel()
	{
		return 16;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final int writeEncodedPixel(byte[] array, int offset, int color)
	{
		// Each nibble is shifted 4 bits less as we move from A to R, G, B:
		final char result = (char) (
			(color & 0xF0000000) >> 16 | // Alpha
			(color & 0x00F00000) >> 12 | // Red
			(color & 0x0000F000) >> 8  | // Green
			(color & 0x000000F0) >> 4    // Blue
		);
		imageGeneratorUtil.writeChar(array, result, offset);
		return offset + 2;
	}
}
