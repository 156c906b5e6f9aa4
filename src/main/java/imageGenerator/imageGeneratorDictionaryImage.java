package imageGenerator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Abstract class for a dictionary based encoded generator. The class relies on a non-encoded
 * generator to build the non-encoded list binary data.
 *
 */
public abstract class imageGeneratorDictionaryImage extends imageGeneratorPixelConverter
{
	/** Fallback image writer, using a non-encoded ARGB format. */
	private final imageGeneratorRawArgbImage baseImage;
	
	/** Embedded dictionary. */
	private byte[] dictionary;
	
	/** Number of pixels per stride (line width rounded up to an even value). */
	private int stride;
	
	/** Defines whether contained dictionary overflows. */
	private boolean overflowed;

	//constructor
	public imageGeneratorDictionaryImage(ScreenEncoderProvider display, imageGeneratorRawArgbImage baseImage)
	{
		super(display);
		this.baseImage = baseImage;
		overflowed = false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean load(String path, imageGeneratorRoot[] folders)
	{
		if (!super.load(path, folders)) {
			return false;
		}
		// The fallback image is loaded as well, so the overflow path has pixels to write.
		baseImage.load(path, folders);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFormatCode()
	{
		// Code 9 is for dictionaries of at most 16 entries, code 10 for larger ones;
		// dictionary must already be built by encode.
		return isSmallDictionary() ? 9 : 10;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean needsDisplayFlag()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getHeaderSize()
	{
		// If the dictionary overflowed, fall back on the base encoder
		return overflowed ? baseImage.getHeaderSize() : super.getHeaderSize() + 1 + 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void writeHeader(byte[] array)
	{
		// If the dictionary overflowed, let the fallback encoder write the header
		if (overflowed) {
			baseImage.writeHeader(array);
			return;
		}

		// Now write header
		super.writeHeader(array);
		// header byte and dictionary entry count minus one
		byte pxlByte = getHeaderByte();
		int lastEntry = (getEntryCount(dictionary) - 1);
		array[10] = pxlByte;
		array[11] = (byte) lastEntry;
		// Small dictionaries also store the stride.
		if (isSmallDictionary()) {
				// The stride is stored at offset 6 and must fit in 16 bits.
				imageGeneratorUtil.writeChar(array, (char) stride, 6);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener)
	{
		// Prepare the fallback encoder first.
		baseImage.prepare(errorListener);
		final int w = this.width;
		final int h = this.height;
		final int hor = imageGeneratorUtil.selectByNativeOrder(w, h);
		final int ver = imageGeneratorUtil.selectByNativeOrder(h, w);

		// Make width, in *pixels* evenly rounded (each byte contains 2 pixels):
		final int realWidth = ((hor + 1) & ~1);
		final byte[] pxlist = new byte[((realWidth * ver) << 2) / 8];// stored as byte raw data
		byte[] nonEncodedList = new byte[((w * h) << 3) / 8];	// one color index per byte
		stride = realWidth;
		//
		int pxid = 0, index = 0;
		int entryCount = 0;
		// HashMap used to optimize entry searching
		final HashMap keyPtrMap = new HashMap(256);
		final HashMap key2PixelMap = new HashMap(256);

		// Generate dictionary and all colors logging
		Byte lastValue;
		for (int y = 0; y < ver; y++) {
			for (int x = 0; x < hor; x++) {
				final int selcX = imageGeneratorUtil.selectByNativeOrder(x, y);
				final int color = pixelAt(selcX, imageGeneratorUtil.selectByNativeOrder(y, x));
				final int key = getKey(color);
				// A repeated key reuses its existing entry index.
				if ((lastValue = (Byte) keyPtrMap.get(key)) != null) {
					nonEncodedList[index++] = lastValue;
					pxid = packNibble(lastValue, pxlist, pxid, x);
				} else {
					// Entry indexes must fit in a byte, so a 257th distinct key makes the image
					// fall back to the raw ARGB encoding.
					if (entryCount>=256)
					{
						overflowed = true;
						// return default encoded list if more than 256 entries
						return baseImage.pixelData;
					}
					// Log key
					key2PixelMap.put(entryCount, key);
					// Log key values
					keyPtrMap.put(key, (byte) entryCount);
					// Log color index
					nonEncodedList[index++] = (byte) entryCount;
					// Log pixel (depends on pixel size)
					pxid = packNibble((byte) entryCount, pxlist, pxid, x);
					entryCount++;
				}
			}
			// Odd line widths end on a half-filled byte: move to the next one.
			if (realWidth != hor) pxid++;
		}

		// Save dictionary
		dictionary = serializeDictionary(key2PixelMap);

		// Return the packed 4-bit list for small dictionaries, the 8-bit list otherwise
		return (isSmallDictionary()) ? pxlist : nonEncodedList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void writeData(FileOutputStream fileOS) throws IOException
	{
		// If the dictionary overflowed, let the fallback encoder write the data
		if (overflowed) {
			baseImage.writeData(fileOS);
			return;
		}

		// Now write the header, the dictionary and the dictionary index list
		fileOS.write(header);
		fileOS.write(dictionary);
		fileOS.write(pixelData);
	}

	
	
	
	/** Abstract methods definition **/
	
	/**
	 * Gets the byte written at offset 10 of the header.
	 * @return the header byte.
	 */
	protected abstract byte getHeaderByte();
	
	/**
	 * Converts a color to its dictionary key.
	 * @param color Four bytes value.
	 * @return the dictionary key of the color.
	 */
	protected abstract int getKey(int color);

	/**
	 * Creates a byte array that contains the dictionary.
	 * @param entries Map with 256 possible entries (at most).
	 * @return the bytes representing the dictionary
	 */
	protected abstract byte[] serializeDictionary(HashMap entries);

	/**
	 * Gets the number of entries of the dictionary.
	 * @param dic Dictionary given as byte[] data.
	 * @return the number of entries.
	 */
	protected abstract int getEntryCount(byte[] dic);

	/**
	 * Stores pixel nibble in low part of byte in buffer at given position, or
	 * in its high nibble if position is odd.
	 * @param pixel 4-bit color index to write in the byte array.
	 * @param buffer Packed index list.
	 * @param id Index of the current byte in 'buffer' to store pixel(s) or its nibble.
	 * @param position Index of the current pixel.
	 * @return new counter/iterator position.
	 */
	private static int packNibble(byte pixel, byte[] buffer, int id, int position)
	{
		// Two values per byte only if given position is odd.
		if ((position & 1) == 1)	{
			// An odd pixel goes in the high nibble and completes the byte; the even pixel wrote
			// the low nibble before it.
			buffer[id] |= (byte)((pixel & 0x0F)<<4);
			id++;
		} else { // Write pixel value in the first 4 bits
			// The byte is overwritten, clearing any earlier contents.
			buffer[id] = (byte) (pixel & 0x0F);
		}
		return id;
	}

	/**
	 * Gets the list format with small dictionary.
	 * @return <code>true</code> if the dictionary has at most 16 entries, <code>false</code> 
	 * otherwise.
	 */
	private boolean isSmallDictionary()
	{
		// This depends on dictionary, so it is only meaningful after encode has run.
		return (getEntryCount(dictionary)<=16);
	}
}
