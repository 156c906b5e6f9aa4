package imageGenerator;

/**
 * Base class of the non-encoded ARGB image files.
 */
public abstract class imageGeneratorRawArgbImage extends imageGeneratorCustomHeaderConverter implements imageGeneratorRawFormat
{
	
	public imageGeneratorRawArgbImage(ScreenEncoderProvider display)
	{
		super(display);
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
	public final boolean needsDisplayFlag()
	{
		// Only the screen's default format uses flags
		if (((ScreenEncoderProvider) display).getBitDepth() == getFormatCode()) {
			return true;
		}
		return false;
	}

	/**
	 * Writes the encoded value of the pixel at the given position
	 */
	@Override
	public final int writePixel(byte[] array, int offset, int x, int y)
	{
		int color = pixelAt(x, y);
		// Returns the offset just past the pixel, as given by the subclass.
		return writeEncodedPixel(array, offset, color);
	}

	/**
	 * Writes the encoded value of the pixel.
	 */
	protected abstract int writeEncodedPixel(byte[] array, int offset, int color);

}
