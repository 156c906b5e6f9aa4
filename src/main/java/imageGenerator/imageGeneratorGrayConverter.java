package imageGenerator;

import com.fenreren.generator.image.screen.extension.BaseScreenExtension;

/**
 * Grey image generator.
 */
public final class imageGeneratorGrayConverter extends imageGeneratorCustomHeaderConverter implements PixelReader {
	/**
	 * Constructor.
	 * @param display target information
	 * @param bpp number of bits per pixel
	 */
	public imageGeneratorGrayConverter(ScreenEncoderProvider display, int bpp) {
		super(display);
		this.bitsPerPixel = bpp;
	}

	// 
	//imageGeneratorFileConverter methods overrides
	// 

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#getFormatCode()
	 */
	@Override
	public final int getFormatCode() {
		switch (bitsPerPixel) {
		case 1:
			return FORMAT_CODE_1BPP;
		case 2:
			return FORMAT_CODE_2BPP;
		case 4:
			return FORMAT_CODE_4BPP;
		default:
			// Only 1, 2 and 4 bits per pixel have a format code; any other depth fails here.
			throw new RuntimeException();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final int pixelDataSize() {
		BaseScreenExtension imgDisplayExt = (BaseScreenExtension)this.display.extension;
		// The palette size is derived from the display's stride-aligned size, which may be -1 when
		// the display gives none.
		int memorySizeWithStrideAlignment = imgDisplayExt.getMemorySizeWithStrideAlignment(this);
		return getPalette().setStride(memorySizeWithStrideAlignment);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#encode(imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener) {
		return getPalette().pack(this);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.PixelReader#encodedPixelAt(int, int)
	 */
	@Override
	public final int encodedPixelAt(int x, int y) {
		int pixel = pixelAt(x, y);
		// The grey level is reduced to the bit depth, e.g. to 1 of 16 levels at 4 bits.
		byte grey = (byte)imageGeneratorUtil.grayscale(pixel);
		return imageGeneratorUtil.scaleChannel(grey, bitsPerPixel);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#needsDisplayFlag()
	 */
	@Override
	protected final boolean needsDisplayFlag() {
		// Return true if display extension format and the current image format reference the same format.
		FormatEncoderProvider formatDisplay = (FormatEncoderProvider) display;
		// True only when the display uses this exact grey format code (13, 14 or 15).
		return (formatDisplay.getBitDepth() == this.getFormatCode());
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorPixelConverter#isOpaque()
	 */
	@Override
	protected final boolean isOpaque() {
		// Always opaque
		return true;
	}

	//
	// Palette management methods.
	//
	
	/**
	 * Gets the palette.
	 * @return the palette.
	 */
	private synchronized PalettePacker getPalette() {
		// Lazily created so width and height are known; they are set by load.
		if (palette == null) {
			this.palette = new PalettePacker(width, height, bitsPerPixel);
		}
		return palette;
	}
	
	//
	//Fields
	//
	
	/**
	 * Number of bits per pixel.
	 */
	private final int bitsPerPixel;
	
	/**
	 * The color palette.
	 */
	private PalettePacker palette;
	
	/**
	 * File format constant for 1 bit-per-pixel grey images
	 */
	private static final int FORMAT_CODE_1BPP = 15;
	
	/**
	 * File format constant for 2 bits-per-pixel grey images
	 */
	private static final int FORMAT_CODE_2BPP = 14;
	
	/**
	 * File format constant for 4 bits-per-pixel grey images
	 */
	private static final int FORMAT_CODE_4BPP = 13;
}
