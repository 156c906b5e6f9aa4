package imageGenerator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * A file format generator manages memory buffer and writing of image headers and image data.
 */
public abstract class imageGeneratorFileConverter implements imageGeneratorConverter {			
	
	
	/**
	 * Constructor.
	 * @param display a reference to the display instance.
	 */
	public imageGeneratorFileConverter(DisplayEncoderProvider display) {
		this.display = display;
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean load(String fileName, imageGeneratorRoot[] folders) {
		for (int j = 0; j < folders.length; j++) {
			imageGeneratorRoot folder = folders[j];
			if (folder.contains(fileName)){
				InputStream fis = folder.open(fileName);
				try {
					// ImageIO returns null when no reader handles the format; load then fails.
					this.image = ImageIO.read(fis);
					if (this.image == null) {
						// It happens when the ImageIO does not have a loader for the image format.
						return false;
					}
					width = this.image.getWidth();
					height = this.image.getHeight();
					this.name = fileName;
					this.filePath = folder.getPath(fileName);
					return true;
				} catch (IOException e) {
					// Unreadable image
				} finally {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
				// A file found but unreadable stops the search; later folders are not tried.
				return false;
			}
		}
		return false;
	}

	/**
	 * Prepare the file to be saved, and optionnaly check for property (transparent pixel,...)
	 * The data is encoded, then the header is written.
	 * @param errorListener error listener.
	 */
	@Override
	public final boolean prepare(imageGeneratorReporter errorListener) {
		// Encoding runs before the header is written, as the header uses the opaque flag and sizes
		// found while encoding.
		this.pixelData = encode(errorListener);
		if (this.pixelData == null) {
			return false;
		}
		// Initialize the header
		this.header = new byte[imageGeneratorUtil.alignUp(getHeaderSize(), 4)];
		writeHeader(this.header);
		return true;
	}

	/**
	 * {@inheritDoc}
	 * Writes the image data according to the file format and the output folder.
	 */
	@Override
	public final void save(imageGeneratorOptions arguments, imageGeneratorReporter errorListener) {
		FileOutputStream raw = null;
		String path = this.filePath;
		try {
			// With no output folder the raw file is written next to the source image.
			if (arguments.outputFolder != null && arguments.outputFolder.length() > 0) {
				path = new File(arguments.outputFolder, this.name).getAbsolutePath();
			} else {
				path = this.filePath;
			}
			// Ensure directory presence
			new File(path).getParentFile().mkdirs();
			
			// The output file is the path with the _raw suffix added.
			raw = new FileOutputStream(path + imageGeneratorFileConverter.RAW);
			writeData(raw);
			raw.flush();
		} catch (IOException e1) {
			imageGeneratorMessage error = new imageGeneratorImageMessage().withFile(path + imageGeneratorFileConverter.RAW);
			errorListener.addPending(error);
		} finally {
			if (raw != null) {
				try {
					raw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Gets the format constant for the image.
	 * @return the format constant.
	 */
	public abstract int getFormatCode();
	
	/**
	 * Gets the flag for the need to a file with display reference. 
	 * @return true if the image needs a reference file, false if not.
	 */
	protected abstract boolean needsDisplayFlag();
	
	/**
	 * Returns the image pixel data encoded according to a format.
	 * The <code>errorListener</code> is used to report an error when the image cannot be encoded.
	 * @param errorListener error listener.
	 * @return the formatted file content, or null on error
	 */
	protected abstract byte[] encode(imageGeneratorReporter errorListener);
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#getSourceName()
	 */
	@Override
	public final String getSourceName() {
		return this.name;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#getRawName()
	 */
	@Override
	public final String getRawName() {
		return this.name + imageGeneratorFileConverter.RAW;
	}

	/**
	 * Gets the width of the image.
	 * @return the width of the image (in pixels).
	 */
	public final int getWidth() {
		return this.width;
	}

	/**
	 * Gets the height of the image.
	 * @return the height of the image (in pixels).
	 */
	public final int getHeight() {
		return this.height;
	}
	
	/**
	 * Gets the size of the header.
	 * @return the size of the header.
	 */
	protected int getHeaderSize() {
		return HEADER_SIZE;
	}
	
	/**
	 * Writes the image header (static data like width, height) to a byte array.
	 * @param data the byte array.
	 */
	protected void writeHeader(byte[] data) {
		// Width and height are truncated to 16 bits.
		imageGeneratorUtil.writeChar(data, (char)width, 0);
		imageGeneratorUtil.writeChar(data, (char)height, 2);
		
		data[4] = (byte)getFormatCode();
		
		// Set bit 0 of the flags
		data[5] |= 1;
		data[5] = imageGeneratorUtil.applyMask(data[5], 2, needsDisplayFlag());
	}
	
	/**
	 * Writes the header and data of the file.
	 * @param fos the output stream
	 * @throws IOException an I/O exception
	 */
	protected void writeData(FileOutputStream fos) throws IOException{
		fos.write(header);
		fos.write(pixelData);	
	}

	/**
	 * Name of the image.
	 */
	private String name;
	
	/**
	 * Absolute file path of the source image.
	 */
	private String filePath;
	
	/**
	 * Width of the image
	 */
	protected int width;
	
	/**
	 * Height of the image
	 */
	protected int height;
	
	/**
	 * The image object resulting from the loading of the image file.
	 */
	protected BufferedImage image;
	
	/**
	 * Target information (Specification of the LCD format on which the image will be executed)
	 */
	public final DisplayEncoderProvider display;
		
	/**
	 * The encoded pixel data.
	 */
	protected byte[] pixelData;
	
	/**
	 * Header of the image.
	 */
	protected byte[] header;
	
	/**
	 * Raw encoding : the name suffix for RAW images.
	 */
	private static final String RAW = "_raw";
	
	/**
	 * 2 bytes width, 2 bytes height, 1 format byte and 1 flags byte.
	 */
	private static final int HEADER_SIZE = 6;
}
