package imageGenerator;

final class ThreeBitPlanesEncoder extends imageGeneratorDisplayConverter {

	ThreeBitPlanesEncoder(ThreeBitDisplayEncoderProvider replacementEncoder,
			GenericDisplayEncoderProvider original) {
		super(original);
	}

	@Override
	public final byte[] encode(imageGeneratorReporter reporter) {
		/*
		 * Original image.
		 */
		final int width = this.width;
		final int height = this.height;

		/*
		 * Target image.
		 */
		final int newStride = (width + 7) & ~7;
		// Holds three bit planes of newStride * height / 8 bytes each. For example, a 10x4 image
		// gives 8 bytes per plane and 24 bytes in all.
		final byte[] newBuffer = new byte[3 * ((newStride * height) >>> 3)];

		for (int y = height; --y >= 0;) {
			for (int x = width; --x >= 0;) {
				/*
				 * Get the original color.
				 */
				final int color = pixelAt(x, y);

				/*
				 * Index in the array of bits.
				 */
				final int lineLength = imageGeneratorUtil.selectByNativeOrder(newStride >>> 3, height);
				// The first alternative indexes row by row (byte x/8 of row y). The second indexes
				// column by column, with height as the column length.
				int i = imageGeneratorUtil.selectByNativeOrder((x >>> 3) + y * lineLength,
						y + (x >>> 3) * lineLength);
				/*
				 * Distance between the three color planes.
				 */
				final int dist = lineLength * imageGeneratorUtil.selectByNativeOrder(height, newStride >> 3);
				final int bitNb = x & 0x7;
				/*
				 * Convert the color to the destination color model.
				 */
				final int newColor = ((ThreeBitDisplayEncoderProvider) display)
						.convertColor(color);
				/*
				 * Split the color as the corresponding array of bits.
				 */
				newBuffer[i] = setBit(newBuffer[i], bitNb, newColor >> 2);
				newBuffer[i + dist] = setBit(newBuffer[i + dist], bitNb,
						(newColor >> 1) & 0x1);
				newBuffer[i + 2 * dist] = setBit(newBuffer[i + 2 * dist],
						bitNb, newColor & 0x1);
			}
		}

		/*
		 * Align the result and return it.
		 */
		final int alignResult = newBuffer.length;
		// Any padding bytes after the planes stay zero.
		final byte[] alignedResult = new byte[imageGeneratorUtil.alignUp(alignResult, 4)];
		System.arraycopy(newBuffer, 0, alignedResult, 0, alignResult);
		return alignedResult;
	}

	/**
	 * Clears the bit for any value other than 1.
	 */
	private byte setBit(byte b, int bitNb, int bitValue) {
		final int bitMask = 1 << bitNb;
		if (bitValue == 1) {
			return (byte) (b | bitMask);
		}
		return (byte) (b & ~bitMask);
	}
}
