/*
 * Base for providers that keep the display extension and build one converter per task through
 * createChannel.
 */
package imageGenerator;

import com.fenreren.microej.microui.image.DisplayExtension;

public abstract class DisplayEncoderProvider {

	public final DisplayExtension extension;

	public DisplayEncoderProvider(DisplayExtension extension) {
		this.extension = extension;
	}

	public abstract imageGeneratorConverter createChannel(imageGeneratorTask data);

}
