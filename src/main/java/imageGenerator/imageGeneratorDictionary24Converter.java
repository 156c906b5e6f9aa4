package imageGenerator;

import java.util.HashMap;

/**
 * Dictionary based format with 24 bit entries, keeping the RGB color value on 24bit.
 */
public final class imageGeneratorDictionary24Converter extends imageGeneratorDictionaryImage {	
	
	/**
	 * Constructor.
	 * @param display target information.
	 */
	public imageGeneratorDictionary24Converter(ScreenEncoderProvider display) {
		super(display, new imageGeneratorDirect24Converter(display));
	}
	
	// 
	//imageGeneratorDictionaryImage methods overrides
	//
	
	
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#getHeaderByte()
	 */
	@Override
	protected final byte getHeaderByte() {
		return (byte)3;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#getKey(int)
	 */
	@Override
	protected final int getKey(int b) {
		// The alpha byte is dropped, so colors differing only in alpha count as the same entry.
		return b & 0xFFFFFF; // Only 24 bit, not 32
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#serializeDictionary(java.util.HashMap)
	 */
	@Override
	protected final byte[] serializeDictionary(HashMap dico) {
		final int bucketCount = dico.size();
		// Three bytes per entry, e.g. 4 entries give 12 bytes.
		final byte[] data = new byte[(bucketCount * 24) / 8];
		for (int i = -1; ++i < bucketCount;) {
			imageGeneratorUtil.writeMedium(data, ((Integer)dico.get(new Integer(i))).intValue(), i * 3);
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#getEntryCount(byte[])
	 */
	@Override
	protected final int getEntryCount(byte[] b) {
		// Entry count from byte length, e.g. 12 bytes give 4 entries.
		return (b.length << 3) / 24;
	}
		
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorPixelConverter#isOpaque()
	 */
	@Override
	protected final boolean isOpaque() {
		// Alpha is not stored in 24-bit entries, so the image is always reported opaque.
		return true;
	}
}
