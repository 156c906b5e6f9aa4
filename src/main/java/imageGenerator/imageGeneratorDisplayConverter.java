package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

public class imageGeneratorDisplayConverter extends imageGeneratorPixelConverter implements PixelReader, imageGeneratorRawFormat{
	public imageGeneratorDisplayConverter(GenericDisplayEncoderProvider display) {
		super(display);
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorPixelConverter#pixelDataSize()
	 */
	@Override
	protected final int pixelDataSize() {
		// The depth is read from the shared environment on every call, not stored per converter,
		// so all conversions in a run use the same depth.
		int bpp = com.fenreren.generator.image.ImageGenerator.instance.getBpp();
		int packetCount;
		// Below 8 bits several pixels share a byte, so the palette computes the packed size; -1
		// passes no stride-aligned size.
		if (bpp < 8) {
			packetCount = getPalette().setStride(-1);
		}
		else {
			packetCount = super.pixelDataSize();
		}
		return packetCount;
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#needsDisplayFlag()
	 */
	@Override
	public final boolean needsDisplayFlag() {
		// Yes, anyway !
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isOpaque() {
		/*
		 * Compare the display encodings of opaque black and fully transparent black.
		 */
		GenericDisplayExtension displayExt = (GenericDisplayExtension) display.extension;
		int encodedBlack = displayExt.convertARGBColorToDisplayColor(0xFF000000);
		int encodedTransparent = displayExt.convertARGBColorToDisplayColor(0x00000000);
		int bits = 0;
		int mask = 1;
		// Counts the bits that differ across the whole int; the loop ends once the mask has
		// shifted past bit 31 to zero.
		do {
			bits += ((encodedBlack & mask) != (encodedTransparent & mask)) ? 1 : 0;
			mask<<=1;
		} while(mask != 0);
		// Only when opaque and transparent black encode differently can transparency survive, so
		// then the pixel scan decides.
		if (bits > 0) {
			return super.isOpaque();
		}

		/*
		 * Both colors are encoded the same way: the display keeps no transparency.
		 */
		return true;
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
	 * @see imageGenerator.imageGeneratorFileConverter#encode(imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public byte[] encode(imageGeneratorReporter errorListener) {
		int bpp = com.fenreren.generator.image.ImageGenerator.instance.getBpp();
		byte[] encodedImage;
		// Below 8 bits the palette packs the pixels; otherwise each pixel is written whole by
		// writePixel.
		if (bpp < 8) {
			encodedImage = getPalette().pack(this);
		} else {
			encodedImage = imageGeneratorUtil.encodeImage(this, width, height, dataSize);
		}
		return encodedImage;
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.PixelReader#encodedPixelAt(int, int)
	 */
	@Override
	public final int encodedPixelAt(int x, int y) {
		GenericDisplayEncoderProvider genericDisplay = (GenericDisplayEncoderProvider) display;
		// pixelAt also clears the opaque flag for any non-opaque pixel, so isOpaque is only
		// meaningful after encoding.
		return genericDisplay.convertColor(pixelAt(x, y));
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorRawFormat#getBitsPerPixel()
	 */
	@Override
	public final int getBitsPerPixel() {
		return com.fenreren.generator.image.ImageGenerator.instance.getBpp();
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorRawFormat#writePixel(byte[], int, int, int)
	 */
	@Override
	public final int writePixel(byte[] pixelData, int currentOffset, int x, int y) {
		int bpp = com.fenreren.generator.image.ImageGenerator.instance.getBpp();
		// Only 8, 16, 24 and 32 bits are written; any other depth returns offset 0 and writes
		// nothing.
		switch (bpp) {
		case 8:
			pixelData[currentOffset] = (byte) encodedPixelAt(x, y);
			currentOffset++;
			break;
		case 16:
			imageGeneratorUtil.writeChar(pixelData, (char) encodedPixelAt(x, y), currentOffset);
			currentOffset+=2;
			break;
		case 24:
			imageGeneratorUtil.writeMedium(pixelData, encodedPixelAt(x, y), currentOffset);
			currentOffset+=3;
			break;
		case 32:
			imageGeneratorUtil.writeInt(pixelData, encodedPixelAt(x, y), currentOffset);
			currentOffset+=4;
			break;
		default:
			return 0;
		}
		return currentOffset;
	}

	/**
	 * Returns the standard palette for color encoding.
	 * @return the palette.
	 */
	private synchronized PalettePacker getPalette() {
		// Created on first use; for 8 bits and more it stays null and is rebuilt as null on each
		// call.
		if (palette == null) {
			int bpp = com.fenreren.generator.image.ImageGenerator.instance.getBpp();
			palette = (bpp < 8) ? new PalettePacker(width, height, bpp) : null;
		}
		return palette;
	}

	/**
	 * The palette for color images with less than 8 bits per pixel.
	 * null for other images.
	 */
	private PalettePacker palette;

	/**
	 * The file format code.
	 */
	private static final int FORMAT_CODE = 0;
}
