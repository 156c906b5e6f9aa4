package imageGenerator;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base for formats whose header also holds the pixel data size and an opaque flag.
 */
public abstract class imageGeneratorPixelConverter extends imageGeneratorFileConverter {
	
	/**
	 * Constructor.
	 * @param display target display.
	 */
	public imageGeneratorPixelConverter(FormatEncoderProvider display) {
		super(display);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean load(String fileName, imageGeneratorRoot[] folders) {
		if (!super.load(fileName, folders)) {
			return false;
		}
		// Compute the pixel data size once the image is loaded
		this.dataSize = pixelDataSize();
		return true;
	}
		
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#getHeaderSize()
	 */
	@Override
	protected int getHeaderSize() {
		// 6 base bytes, plus the 2-byte image size at offset 6 and the 2-byte custom header size
		// at offset 8.
		return 10; // Base header plus image size and custom header size fields
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#writeHeader(byte[])
	 */
	@Override
	public void writeHeader(byte[] data) {
		super.writeHeader(data);
		
		byte opaqueByte = data[5];
		// Bit 4 of the flags byte holds the opaque flag; the base class has already set bits 0 and
		// 2.
		opaqueByte = imageGeneratorUtil.applyMask(opaqueByte, 4, isOpaque());
		data[5] = opaqueByte;
		
		// Size of the image
		imageGeneratorUtil.writeChar(data, (char)dataSize, FIELD_IMGSIZE);
		
		// Zero means no custom header; subclasses may overwrite it after calling this.
		imageGeneratorUtil.writeChar(data, (char)0, FIELD_EXTHEADER_SIZE);
	}
	
	/**
	 * Gets the number of bytes used to encode the image pixel data.
	 * @return the number of bytes to encode the image pixel data.
	 */
	protected int pixelDataSize() {
		return imageGeneratorUtil.selectByByteLayout(width, height);
	}
	
	/**
	 * Returns the pixel on the (i, j) position and monitors transparency.
	 * @param i x position
	 * @param j y position
	 * @return the pixel ARGB color in true color.
	 */
	protected final int pixelAt(int i, int j) {
		final int pixel = this.image.getRGB(i, j);
		// Once a single pixel is not opaque the flag stays false for the rest of the image.
		opaque &= isOpaquePixel(pixel);
		return pixel;
	} 
    
    /**
     * Tells whether a pixel is opaque.
     * @param pixel the ARGB pixel.
     * @return true if the pixel is opaque.
     */
    protected boolean isOpaquePixel(int pixel) {
    	return imageGeneratorUtil.isOpaqueAlpha(pixel);
    }
    
	/**
	 * Gets the 'opaque' flag.
	 * Note that is called after the encode(...) method has been called.
	 * @return true if the image is opaque, false if not opaque
	 */
	protected boolean isOpaque() {
		return opaque;
	}
	

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#writeData(java.io.FileOutputStream)
	 */
	@Override
	protected void writeData(FileOutputStream fos) throws IOException {
		fos.write(header);
		fos.write(customHeader);
		fos.write(pixelData);
	}
	
	/**
	 * Number of pixel data bytes in the image.
	 */
	protected int dataSize;

	/**
	 * Opaque flag. Initialized to true (and changed to false, if not opaque at any point).
	 */
	private boolean opaque = true;
	
    /**
     * Custom header written between the header and the pixel data.
     */
	protected byte[] customHeader = new byte[0];
	
	private static final int FIELD_IMGSIZE = 6;
	protected static final int FIELD_EXTHEADER_SIZE = 8;
	
}
