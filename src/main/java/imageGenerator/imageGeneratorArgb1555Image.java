package imageGenerator;

/**
 * This class generates a non-encoded ARGB 1555 image. 1 bit is used for the 
 * transparency and 5 bits for R, G ans B.
 *
 */
public final class imageGeneratorArgb1555Image extends imageGeneratorRawArgbImage
{

	public imageGeneratorArgb1555Image(ScreenEncoderProvider display)
	{
		super(display);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 5;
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
		// Only fully opaque pixels keep the alpha bit; partial alpha becomes transparent.
		final int alpha = imageGeneratorUtil.isOpaqueAlpha(color) ? 0x80 : 0x00;

		// The top five bits of each channel are kept: opaque white 0xFFFFFFFF gives 0xFFFF.
		final char result = (char) (alpha << 8 |
			(color & 0x00F80000) >> 9 | // Red
			(color & 0x0000F800) >> 6 | // Green
			(color & 0x000000F8) >> 3   // Blue
		);
		imageGeneratorUtil.writeChar(array, result, offset);
		return offset + 2;
	}
}
