package imageGenerator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * Base class for pixel format that are only palettized.
 */
public abstract class imageGeneratorPalettizedImage extends imageGeneratorCustomHeaderConverter
{
	/** Number of bits per pixel (1, 2, 4 or 8). */
	protected final int bitsPerPixel;

	/** Cache for palette color models. */
	private static IndexColorModel[] paletteModels;

	public imageGeneratorPalettizedImage(ScreenEncoderProvider display, int bits)
	{
		super(display);
		bitsPerPixel = bits;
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

		// Redraw the image on a white background into a gray palette image.
		int width = this.width;
		int height = this.height;
		IndexColorModel icm = getPalette();
		BufferedImage nimg = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, icm);
		Graphics g2d = nimg.getGraphics();
		g2d.setColor(Color.WHITE);
		// Transparent areas are drawn onto white before conversion, so palettized images carry no
		// alpha.
		g2d.fillRect(0, 0, width, height);
		g2d.drawImage(image, 0, 0, null);
		g2d.dispose();

		//copy the resulting image
		image = nimg;
		return true;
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
	protected final boolean isOpaque()
	{
		return false;
	}

	private IndexColorModel getPalette()
	{
		final int thisBpp = bitsPerPixel;
		// Palette index: 1, 2 or 4 bits => 0, 1 or 2; 8 bits => 3
		final int number = (thisBpp == 8) ? 3 : (thisBpp >> 1);
		// The cache is static and shared across instances; creation is not synchronized.
		if (paletteModels == null) {
			paletteModels = new IndexColorModel[4];
		}
		if (paletteModels[number] == null) {
			// Create a gray palette going down from white.
			final int size = 1 << thisBpp;
			final byte reduction = (byte)imageGeneratorUtil.scaleFactor(thisBpp);

			byte gray = (byte) 0xFF;
			final byte[] data = new byte[size];
			// Entries are filled from the top index down, so the last index is white and lower
			// indexes are darker.
			for (int i = size; --i >= 0; ) {
				data[i] = gray;
				gray -= reduction;
			}
			paletteModels[number] = new IndexColorModel(thisBpp, size, data, data, data);
		}
		return paletteModels[number];
	}
}
