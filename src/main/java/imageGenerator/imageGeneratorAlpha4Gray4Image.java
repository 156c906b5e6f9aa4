/*
 * Writes one byte per pixel, with the top four bits of alpha in the high nibble and a gray level
 * in the low nibble. The raw encoder reached through encode is given the width, height and data
 * size, and relies on getBitsPerPixel agreeing with the one-byte step in writePixel.
 */
package imageGenerator;

/**
 * 4-bit grayscale with 4 bit transparency (grey only).
 */
public final class imageGeneratorAlpha4Gray4Image extends imageGeneratorCustomHeaderConverter implements imageGeneratorRawFormat
{

	public imageGeneratorAlpha4Gray4Image(ScreenEncoderProvider display)
	{
		super(display);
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
		return imageGeneratorUtil.isAllOnes((byte) (color >> 28));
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
		// Must match the single byte writePixel stores and the offset + 1 it returns.
		return 8;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int writePixel(byte[] array, int offset, int x, int y)
	{
		final int color = pixelAt(x, y);
		byte alpha = (byte)((color >> 24));
		byte value = (byte) imageGeneratorUtil.grayscale(color);
		// Masking with 0xF0 keeps alpha's top nibble in place and drops the sign bits from the
		// byte cast; alpha 0xC8 gives 0xC0, then the scaled gray is ORed into the low bits.
		array[offset] = (byte)((alpha & 0xF0) | imageGeneratorUtil.scaleChannel(value, 4));
		return offset + 1;
	}
}
