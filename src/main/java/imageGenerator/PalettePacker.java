package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;

/**
 * This class helps to pack the pixel of some palette images.
 */
public final class PalettePacker {

	/**
	 * Image width.
	 */
	private int width;

	/**
	 * Image height.
	 */
	private int height;

	/**
	 * Bit depth.
	 */
	private int bitsPerPixel;

	/**
	 * Image stride, see {@link #setStride(int)}.
	 */
	private int stride;

	/**
	 * Shift from a pixel coordinate to its byte index.
	 */
	private final int pixelShift;

	/**
	 * Pixel mask.
	 */
	private final int pixelMask;

	private final int pixelsPerByte;

	/**
	 * Constructor.
	 * 
	 * @param width
	 *            the image width.
	 * @param height
	 *            the image height.
	 * @param bitsPerPixel
	 *            the bit depth.
	 */
	public PalettePacker(final int width, final int height, final int bitsPerPixel) {
		this.width = width;
		this.height = height;
		this.bitsPerPixel = bitsPerPixel;
		// Gives log2 of the pixels per byte: 1 bpp gives 3, 2 bpp gives 2, and any other depth
		// gives 1, which matches only 4 bpp.
		this.pixelShift = (bitsPerPixel == 1) ? 3 : (bitsPerPixel == 2) ? 2
				: 1;
		this.pixelsPerByte = 8 / bitsPerPixel;
		this.pixelMask = (1 << bitsPerPixel) - 1;
	}

	/**
	 * Sets the stride, computed from the image size if "-1".
	 * 
	 * @param stride
	 *            set to value computed (in bytes), initialized by a custom
	 *            value otherwise.
	 * @return the updated stride.
	 */
	public final int setStride(final int stride) {
		// A value of -1 derives the stride. Any other value is kept as given, in bytes.
		if (stride == -1) {
			final int alignedWidth = imageGeneratorUtil.selectByByteLayout(
					this.width, height);
			final int ppb_minus_one = this.pixelsPerByte - 1;
			// Rounds to whole bytes, which relies on pixelsPerByte being a power of two. For
			// example, width 10 at 2 bpp gives (10+3)&~3 = 12, and 12*2/8 = 3 bytes.
			this.stride = ((((alignedWidth + ppb_minus_one) & ~ppb_minus_one) * this.bitsPerPixel) >>> 3);
		} else {
			this.stride = stride;
		}
		return this.stride;
	}

	/**
	 * Create the ouput byte array and fill it with the packed channel data.
	 * 
	 * @param src
	 *            the interface which extracts pixel value from the original
	 *            palette-based image.
	 * @return the packed image.
	 */
	public final byte[] pack(final PixelReader src) {
		// setStride must be called first. While the stride is still 0 the array is empty and the
		// first write fails.
		byte[] bytes = new byte[this.stride * imageGeneratorUtil.selectByByteLayout(height, this.width)];

		for (int y = this.height; --y >= 0;) {
			for (int x = this.width; --x >= 0;) {
				// Masking stops an oversized value from spilling into neighboring pixels.
				final int pixelValue = src.encodedPixelAt(x, y) & this.pixelMask;
				final int i = ImageGenerator.instance
						.isLineByteLayout() ? imageGeneratorUtil.selectByNativeOrder(this.stride
						* y + (x >>> this.pixelShift), height * (x >>> this.pixelShift) + y)
						: imageGeneratorUtil.selectByNativeOrder((y >>> this.pixelShift) * this.width + x,
								(y >>> this.pixelShift) + x * this.stride);
				// Multiplies the pixel's slot in the byte by bitsPerPixel. For example, at 2 bpp
				// x=6 gives (6&3)<<1 = shift 4, so earlier pixels take the lower bits.
				final int shift = (imageGeneratorUtil.selectByByteLayout(x, y) & (this.pixelsPerByte - 1))
						<< (3 - this.pixelShift);
				// Clears the field before setting it, so a value written earlier in that field is
				// replaced.
				bytes[i] = (byte) ((bytes[i] & ~(this.pixelMask << shift)) | (pixelValue << shift));
			}
		}

		return bytes;
	}
}
