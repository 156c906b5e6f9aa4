package imageGenerator;

/**
 * Pixel format whose pixels are each written whole, in one or more bytes.
 */
public interface imageGeneratorRawFormat {

	/**
	 * Gets the number of bits used by one pixel.
	 * @return the number of bits per pixel.
	 */
	public int getBitsPerPixel();

	/**
	 * Writes the encoded value of the pixel at the given position.
	 * @param array the output array.
	 * @param offset the offset of the pixel in the output array.
	 * @param x x position
	 * @param y y position
	 * @return the offset just past the written pixel.
	 */
	public int writePixel(byte[] array, int offset, int x, int y);
}
