package imageGenerator;

/**
 * Generates a 24-bit per pixel view.
 * Each pixel is packed on three bytes.
 */
public final class imageGeneratorDirect24Converter extends imageGeneratorRawArgbImage {

	public imageGeneratorDirect24Converter(ScreenEncoderProvider display) {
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
		return 24;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorRawArgbImage#writeEncodedPixel(byte[], int, int)
	 */
	@Override
	protected final int writeEncodedPixel(byte[] encodedImage, int currentOffset, int pixel) {
		// Writes the low three bytes of the pixel; alpha is dropped.
		imageGeneratorUtil.writeMedium(encodedImage, pixel, currentOffset);
		currentOffset+=3;
		return currentOffset;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaque() {
		// Three bytes hold no alpha, so the image is always reported opaque.
		return true;
	}

	/**
	 * File format constant for 24 bits-per-pixel images
	 */
	private static final int FORMAT_CODE = 3;
}
