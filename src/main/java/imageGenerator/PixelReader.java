package imageGenerator;

/**
 * Access to a rectangle of pixels.
 */
public interface PixelReader {
	/**
	 * PalettePacker keeps only the low bitsPerPixel bits of the returned value.
	 */
	public abstract int encodedPixelAt(int x, int y);
}
