/*
 * Writes each pixel as one byte: the low (blue) channel, inverted.
 */
package imageGenerator;

/**
 * 8-bit grayscale palette encoder.
 */
public final class imageGeneratorGray8Image extends imageGeneratorPalettizedImage implements imageGeneratorRawFormat
{
	//constructor
	public imageGeneratorGray8Image(ScreenEncoderProvider display)
	{
		super(display, 8);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		return 8;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener)
	{
		return imageGeneratorUtil.encodeImage(this, width, height, dataSize);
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
		int color = pixelAt(x, y);
		// Subtracting from 0xFF inverts the level, so a low byte of 0xFF (white) is stored as 0
		// and 0x30 as 0xCF.
		array[offset] = (byte)(0xFF - (color & 0xFF));
		return offset + 1;
	}
}
