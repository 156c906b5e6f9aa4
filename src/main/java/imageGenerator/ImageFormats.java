package imageGenerator;

public final class ImageFormats {

	/**
	 * An entry's position is its encoding index in createEncoderFor, so entries must not be
	 * reordered. Index 0 holds the empty name.
	 */
	public final static String[] formatNames = new String[] { "", "DISPLAY",
			"RLE1", "ARGB8888", "RGB888", "RGB565", "ARGB1555", "ARGB4444",
			"A4", "A8", "LRGB888", "LARGB8888", "A1", "A2", "C1", "C2", "C4",
			"AC11", "AC22", "AC44", };

	/**
	 * Returns the index of the given format name, 20 for the empty name, -1
	 * when unknown.
	 */
	public static int indexOfFormat(String format, int length) {
		// Because the empty name maps to 20, a match never returns 0.
		for (int i = formatNames.length; --i >= 0;) {
			if (format.equalsIgnoreCase(formatNames[i])) {
				return (i == 0) ? 20 : i;
			}
		}
		return -1;
	}

}
