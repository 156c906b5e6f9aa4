package imageGenerator;

/**
 * Generates a 16-bit per pixel view.
 * Each pixel is written in RGB565 on two bytes.
 */
public final class imageGeneratorDirect16Converter extends imageGeneratorRawArgbImage {

	public imageGeneratorDirect16Converter(ScreenEncoderProvider display) {
		super(display);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#getFormatCode()
	 */
	@Override
	public final int getFormatCode() {
		return FORMAT_CODE;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorRawFormat#getBitsPerPixel()
	 */
	@Override
	public final int getBitsPerPixel() {
		return 16;
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorRawArgbImage#writeEncodedPixel(byte[], int, int)
	 */
	@Override
	protected final int writeEncodedPixel(byte[] encodedImage, int currentOffset, int pixel) {
		// Conversion to 565 encoding.
		int encodedPixel = 
			((pixel &0xF80000) >> 8) |
			((pixel &0xFC00) >> 5) |
			((pixel &0xF8) >> 3);
		imageGeneratorUtil.writeChar(encodedImage, (char)encodedPixel, currentOffset);
		currentOffset+=2;
		return currentOffset;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaque() {
		// RGB565 carries no alpha, so the image is always reported opaque.
		return true;
	}
	
	/**
	 * File format constant for 16 bits-per-pixel images
	 */
	private static final int FORMAT_CODE = 4;
}
