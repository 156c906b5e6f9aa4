package imageGenerator;

import java.util.HashMap;

/**
 * Dictionary based format with 32 bit entries.
 */
public final class imageGeneratorDictionary32Converter extends imageGeneratorDictionaryImage {	
	
	/**
	 * Constructor.
	 * @param display target information
	 */
	public imageGeneratorDictionary32Converter(ScreenEncoderProvider display) {
		super(display, new imageGeneratorArgb8888Image(display));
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
		return (byte)2;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#getKey(int)
	 */
	@Override
	protected final int getKey(int b) {
		// All 32 bits, alpha included, are kept.
		return b; // Already 32 bit
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#serializeDictionary(java.util.HashMap)
	 */
    @Override
	protected final byte[] serializeDictionary(HashMap dico) {
		// Entries are written in key order 0..size-1, so the keys must be exactly those integers.
		final int bucketCount = dico.size();
		// Four bytes per entry, e.g. 5 entries give 20 bytes.
		final byte[] data = new byte[(bucketCount << 5) / 8];
		for (int i = -1; ++i < bucketCount;) {
			imageGeneratorUtil.writeInt(data, ((Integer)dico.get(new Integer(i))).intValue(), i<<2);
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 * @see imageGeneratorDictionaryImage#getEntryCount(byte[])
	 */
	@Override
	protected final int getEntryCount(byte[] b) {
		// Entry count back from the byte length, e.g. 20 bytes give 5 entries.
		return (b.length << 3) / 32;
	}
}
