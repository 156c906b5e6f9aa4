package imageGenerator;

/**
 * Generates and encodes 1, 2 or 4-bit grayscale palettized pixels.
 */
public final class imageGeneratorPackedGrayImage extends imageGeneratorPalettizedImage implements imageGeneratorPaletteFormat
{
	/** Palette writer. */
	private imageGeneratorPaletteEncoder encoder;

	//constructor
	public imageGeneratorPackedGrayImage(imageGeneratorImageUtils utils, int bpp)
	{
		super(utils, bpp);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		switch (this.bitsPerPixel) {
			case 1: 
				// Format codes for 1, 2 and 4 bpp are 12, 11 and 7; any other depth throws.
				return 12; 
			case 2: 
				return 11; 
			case 4: 
				return 7;

			default:
				throw new RuntimeException();
		}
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
		final int pixel = getArgbPixel(x, y);
		// The image was redrawn on a gray palette, so the low byte is the gray level; it is
		// inverted, so white gives 0.
		return imageGeneratorPixelUtils.scaleChannel((byte)(0xFF - (pixel & 0xFF)), bitsPerPixel);
	}

	/**
	 * Creates an encoder for this pixel format.
	 */
	private synchronized imageGeneratorPaletteEncoder getEncoder()
	{
		if (encoder == null) {
			// Created once on first use and reused; width, height and depth are taken at that
			// moment.
			encoder = new imageGeneratorPaletteEncoder(width, height, bitsPerPixel);
		}
		return encoder;
	}
}
