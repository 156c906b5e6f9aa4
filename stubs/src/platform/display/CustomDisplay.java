/*
 * Stand-in for a platform's custom display extension: outside code that a platform hands to the
 * generator. Not part of the generator.
 */
package platform.display;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * A display that holds images in a format of javax.imageio, named by the list entry's option:
 * <code>icons/red.png:bmp</code>.
 */
public class CustomDisplay implements CustomDisplayExtension {

	@Override
	public boolean canEncodeImage(String format, String[] analyzers) {
		return analyzers.length > 1 && ImageIO.getImageWritersByFormatName(analyzers[1]).hasNext();
	}

	@Override
	public byte[] encodeImage(BufferedImage bufferedImage, String[] analyzers) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			return ImageIO.write(bufferedImage, analyzers[1], out) ? out.toByteArray() : null;
		} catch (IOException e) {
			return null;
		}
	}
}
