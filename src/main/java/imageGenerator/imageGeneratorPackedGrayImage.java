/*
 * Packs gray pixels at 1, 2 or 4 bits each through one lazily created PalettePacker. pixelDataSize
 * hands that packer the stride-aligned size from the screen extension, and encode then has it pull
 * each value from encodedPixelAt. The packer is sized from width and height when first requested,
 * so those must be set before either call.
 */
package imageGenerator;

/**
 * Generates and encodes 1, 2 or 4-bit grayscale palettized pixels.
 */
public final class imageGeneratorPackedGrayImage extends imageGeneratorPalettizedImage implements PixelReader
{
	/** Palette writer. */
	private PalettePacker encoder;

	//constructor
	public imageGeneratorPackedGrayImage(ScreenEncoderProvider display, int bpp)
	{
		super(display, bpp);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		switch (this.bitsPerPixel) {
			case 1: 
				return 12; 
			case 2: 
				return 11; 
			case 4: 
				return 7;

			default:
				// Any other depth, such as 8, throws an unchecked exception with no message.
				throw new RuntimeException();
		}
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
		final int pixel = pixelAt(x, y);
		// The low byte is inverted first (0x00 becomes 0xFF), then reduced to bitsPerPixel bits.
		return imageGeneratorUtil.scaleChannel((byte)(0xFF - (pixel & 0xFF)), bitsPerPixel);
	}

	/**
	 * Creates an encoder for this pixel format.
	 */
	private synchronized PalettePacker getEncoder()
	{
		// Synchronized lazy creation means the stride set in pixelDataSize stays on the same
		// packer that encode uses.
		if (encoder == null) {
			encoder = new PalettePacker(width, height, bitsPerPixel);
		}
		return encoder;
	}
}
