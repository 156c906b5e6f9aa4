package imageGenerator;

/**
 * Generates a non encoded ARGB 8888 image. 8 bits are used for each 
 * ARGB component.
 *
 */
public final class imageGeneratorArgb8888Image extends imageGeneratorRawArgbImage
{

	public imageGeneratorArgb8888Image(ScreenEncoderProvider display)
	{
		super(display);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 2;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getBitsPerPixel()
	{
		return 32;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final int writeEncodedPixel(byte[] array, int offset, int color)
	{
		// Written as is, 4 bytes per pixel.
		imageGeneratorUtil.writeInt(array, color, offset);
		return offset + 4;
	}

}
