package imageGenerator;

/**
 * Run length encoding of RGB565 pixels, with packets of transparent pixels.
 */
public final class imageGeneratorRleConverter extends imageGeneratorPixelConverter {
		
	public imageGeneratorRleConverter(FormatEncoderProvider display) {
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
	 * @see imageGenerator.imageGeneratorFileConverter#needsDisplayFlag()
	 */
	@Override
	public final boolean needsDisplayFlag() {
		// The display uses the 16 bits per pixel format.
		return (((FormatEncoderProvider)display).getBitDepth() == 4);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#encode(imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener) {
		
		int codeEOF = 0xC000;
		// Load all pixels, converted to RGB565, and their transparency.
		int imgWidth = this.width;
		int imgHeight = this.height;
		char pixels[][] = new char[imgWidth][imgHeight];
		boolean transparentPixel[][] = new boolean[imgWidth][imgHeight]; // Default false
		for (int y = imgHeight; --y >= 0;) {
			for (int x = imgWidth; --x >= 0;) {
				final int pixel = pixelAt(x, y);
				char encodedPixel;
				// Any pixel that is not fully opaque is treated as transparent and stored as 0.
				if (!imageGeneratorUtil.isOpaqueAlpha(pixel)) {
					encodedPixel = 0x0000;
					transparentPixel[x][y] = true;
				} else {
					encodedPixel = (char)(
						((pixel &0xF80000) >> 8) |
						((pixel &0xFC00) >> 5) |
						((pixel &0xF8) >> 3));
				}
				pixels[x][y] = encodedPixel;
			}
		}
		boolean clearframe = true;
		// Offset of the current packet
		int lastrun = 0;
		// Worst case of 4 bytes per pixel, as every pixel could start a run packet with header and
		// value, and 2 bytes for the end marker.
		byte encodedImage[] = new byte[(imgWidth * imgHeight << 2) + 2];
		// Offset following the current packet
		int end = 0;
		int lastx = 0;
		int lasty = 0;
		final boolean log = com.fenreren.generator.image.ImageGenerator.instance.isLoggable(LOG_RLE, false);
		if (log) {
			com.fenreren.generator.image.ImageGenerator.instance.logInfo(LOG_RLE, "=== ENCODE RLE1 IMAGE ===");
		}
		// Pixels are scanned row by row; packets run across row ends.
		for (int y = -1; ++y < imgHeight;) {
			for (int x = -1; ++x < imgWidth;) {
				final char pixel = pixels[x][y];
				final boolean transparent = transparentPixel[x][y];
				
				// The first pixel opens the first packet at offset 0.
				if (clearframe) {
					if (transparent) {
						imageGeneratorUtil.writeChar(encodedImage, TRANSPARENT_PACKET, lastrun);
						end = 2;
					} else {
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 1), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = 4;
					}
					clearframe = false;
					continue;
				}
				// lastrun always points to the header of the packet still being extended.
				char packet = imageGeneratorUtil.readChar(encodedImage, lastrun);
				int run = packet & MASK_PACKETSIZE;

				switch(packet & MASK_PACKETTYPE) {
				case RUN_PACKET : {
					if (transparent) {
						// A one-pixel run is turned into an alone packet of one before it is
						// closed.
						if (run == 1) {
							// A single pixel is stored as an alone packet
							imageGeneratorUtil.writeChar(encodedImage, (char)(ALONE_PACKET | 1), lastrun);
						}
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						// A run packet is always 4 bytes: header then one value.
						lastrun+=4;
						imageGeneratorUtil.writeChar(encodedImage, TRANSPARENT_PACKET, lastrun);
						end = lastrun + 2;
						break;
					}
					if (imageGeneratorUtil.readChar(encodedImage, lastrun + 2) != pixel) {
						if (run == 1) {
							// Two different pixels become an alone packet
							imageGeneratorUtil.writeChar(encodedImage, (char)(ALONE_PACKET | 2), lastrun);
							imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 4);
							end = lastrun + 6;
							break;
						}
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						lastrun+=4;
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 1), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = lastrun + 4;
						break;
					}
					// A packet holds at most 0x3fff pixels; a full run is closed and a new one
					// started.
					if (run == MASK_RUNSIZE) {
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						lastrun+=4;
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 1), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = lastrun + 4;
						break;
					}
					imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | (run + 1)), lastrun);
					break;
				}
				case ALONE_PACKET : {
					if (run < 2) {
						System.out.println("RLE (bug) " + run);
					}
					// Offset of the last pixel value of the packet
					int lastValue = lastrun + 2 * run;
					if (transparent) {
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						lastrun = lastValue + 2;
						imageGeneratorUtil.writeChar(encodedImage, TRANSPARENT_PACKET, lastrun);
						end = lastrun + 2;
						break;
					}
					// The repeated last value leaves the alone packet and starts a 2-pixel run at
					// its offset, reusing its 2 bytes.
					if (pixel == imageGeneratorUtil.readChar(encodedImage, lastValue)) {
						// The last pixel and this one start a run
						imageGeneratorUtil.writeChar(encodedImage, (char)(ALONE_PACKET | (run - 1)), lastrun);
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						lastrun = lastValue;
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 2), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = lastrun + 4;
						break;
					}
					if (run == MASK_RUNSIZE) {
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						// end is the byte after the last value, where the next packet starts.
						lastrun = end;
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 1), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = lastrun + 4;
						break;
					}
					imageGeneratorUtil.writeChar(encodedImage, (char)(ALONE_PACKET | (run + 1)), lastrun);
					imageGeneratorUtil.writeChar(encodedImage, pixel, lastValue + 2);
					// The alone packet grew by one 2-byte value.
					end += 2;
					break;
				}
				case EMPTY_PACKET :
					if (!transparent) {
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						// A transparent packet is 2 bytes with no value.
						lastrun+=2;
						imageGeneratorUtil.writeChar(encodedImage, (char)(RUN_PACKET | 1), lastrun);
						imageGeneratorUtil.writeChar(encodedImage, pixel, lastrun + 2);
						end = lastrun + 4;
						break;
					}
					if (run == MASK_RUNSIZE) {
						if (log) {
							logRun(encodedImage, lastrun, lastx, lasty, x, y);
						}
						lastrun+=2;
						imageGeneratorUtil.writeChar(encodedImage, TRANSPARENT_PACKET, lastrun);
						end = lastrun + 2;
						break;
					}
					imageGeneratorUtil.writeChar(encodedImage, (char)(EMPTY_PACKET | (run + 1)), lastrun);
					break;
				default:
					break;
				}
				lastx = x;
				lasty = y;
			}
		}

		if (log) {
			logRun(encodedImage, lastrun, lastx, lasty, imgWidth - 1, imgHeight - 1);
		}
		// 0xC000 is a transparent packet of zero pixels, marking the end.
		imageGeneratorUtil.writeChar(encodedImage, (char)codeEOF, end);
		end+=2;
		// Copy the encoded data to an array aligned on 4 bytes
		byte[] encodedImage2 = new byte[imageGeneratorUtil.alignUp(end, 4)];
		System.arraycopy(encodedImage, 0, encodedImage2, 0, end);
				
		if (log) {
			com.fenreren.generator.image.ImageGenerator.instance.logInfo(LOG_RLE, "w*h = " + (imgWidth * imgHeight));
			com.fenreren.generator.image.ImageGenerator.instance.logInfo(LOG_RLE, "sum = " + rawbyteSum);
			com.fenreren.generator.image.ImageGenerator.instance.logInfo(LOG_RLE, "size = " + (end + getHeaderSize()) + " (pixels size = " + byteSum + ")");
		}
				
		return encodedImage2;
	}
	
	private int rawbyteSum = 0;
	private int byteSum = 0;
	private int lastx = 0;   // Log
	private int lasty = 0;   // Log
	/**
	 * The lastx and lasty parameters shadow the fields; the fields hold where the logged packet
	 * starts.
	 */
	private void logRun(byte[] encodedImage, int lastrun, int lastx, int lasty, int x, int y) {
		StringBuffer textHR = new StringBuffer();
		int run, size;
		int type = imageGeneratorUtil.readChar(encodedImage, lastrun) & MASK_PACKETTYPE;
		size = 2; // At least
		run = imageGeneratorUtil.readChar(encodedImage, lastrun) & MASK_PACKETSIZE;

		switch(type) {
		case EMPTY_PACKET :
			textHR.append("[EMPTY] ");
			break;
		case RUN_PACKET :
			size+= 2; 
			textHR.append("[EQUAL] ");
			break;
		case ALONE_PACKET :
			size+= (2 * run);
			textHR.append("[ALONE] ");
			break;			
		default: 
			throw new IllegalArgumentException();
		}
		textHR.append(run);
		textHR.append(" pixel");
		textHR.append(((run == 1) ? "" : "s"));
		textHR.append(": ");
		textHR.append("(");
		textHR.append(this.lastx);
		textHR.append(",");
		textHR.append(this.lasty);
		textHR.append(") to (");
		textHR.append(lastx);
		textHR.append(",");
		textHR.append(lasty);
		textHR.append(")");
		textHR.append(" => size = ");
		textHR.append(size);
		textHR.append(" bytes");

		com.fenreren.generator.image.ImageGenerator.instance.logInfo(LOG_RLE, textHR.toString());

		this.lastx = x;
		this.lasty = y;
		rawbyteSum+= run;
		byteSum+= size;
	}
	
	/**
	 * Maximal pixel count of a packet.
	 */
	private static final int MASK_RUNSIZE = 0x3fff;
	/**
	 * Pixel count mask.
	 */
	private static final int MASK_PACKETSIZE = 0x3fff;
	/**
	 * Packet type mask.
	 */
	private static final int MASK_PACKETTYPE = 0xC000;
	/**
	 * Type of the packets of transparent pixels.
	 */
	private static final int EMPTY_PACKET = 0xC000; // 11 xxxxxxxxxxxxxx
	/**
	 * Type of the packets of different pixels, each value stored. 
	 */
	private static final int ALONE_PACKET = 0x4000; // 01 xxxxxxxxxxxxxx
	/**
	 * Type of the packets of one repeated pixel value.
	 */
	private static final int RUN_PACKET = 0x0000; // 00 xxxxxxxxxxxxxx
	/**
	 * Packet of one transparent pixel.
	 */
	private static final char TRANSPARENT_PACKET = 0xC001;

	/** 
	 * File format constant for RLE images
	 */
	private static final int FORMAT_CODE = 1;

	/**
	 * Log mode for this encoder.
	 */
	private static final int LOG_RLE = 9;
}
