/*
 * Source of pixel rows: reports a height and fills a byte array through readData.
 */
package imageGenerator;

public interface ImageDataSource {
	public abstract int getHeight();

	public abstract int readData(byte[] array, int nbPixels, int format, int i);
}
