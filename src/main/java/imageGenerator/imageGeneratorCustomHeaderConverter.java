package imageGenerator;

import java.io.FileOutputStream;
import java.io.IOException;

import com.fenreren.generator.image.screen.extension.BaseScreenExtension;

/**
 * Base for formats whose header may be followed by a custom header from the display extension.
 */
public abstract class imageGeneratorCustomHeaderConverter extends imageGeneratorPixelConverter {
		
	/**
	 * Constructor.
	 * @param display target display.
	 */
	public imageGeneratorCustomHeaderConverter(ScreenEncoderProvider display) {
		super(display);
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorPixelConverter#writeHeader(byte[])
	 */
	@Override
	public final void writeHeader(byte[] data) {
		super.writeHeader(data);
		BaseScreenExtension displayExt = (BaseScreenExtension) this.display.extension;
		int customHeaderSize = displayExt.getCustomHeaderSize(this);
		if (customHeaderSize > 0) {
			// Gap between the header and the next multiple of the custom header size
			int offset = imageGeneratorUtil.alignUp(data.length, customHeaderSize) - data.length;
			this.customHeader = new byte[offset + customHeaderSize];
			displayExt.fillCustomHeader(this, this.customHeader, offset);

			// The length includes the padding before the custom header.
			imageGeneratorUtil.writeChar(data, (char)this.customHeader.length, FIELD_EXTHEADER_SIZE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int pixelDataSize() {
		BaseScreenExtension displayExt = (BaseScreenExtension) this.display.extension;
		int channels = displayExt.getMemorySizeWithStrideAlignment(this);
		// -1 from the extension means no size given.
		if (channels == BaseScreenExtension.USE_DEFAULT_MEMORY_SIZE_WITH_STRIDE_ALIGNMENT) {
			// No size given by the display extension
			channels = super.pixelDataSize();
		} 
		return channels;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void writeData(FileOutputStream fos) throws IOException {
		super.writeData(fos);
		// Align it with the display memory
		BaseScreenExtension displayExt = (BaseScreenExtension) this.display.extension;
		int padding = displayExt.getCustomHeaderSize(this);
		if (padding > 0) {
			// The whole file is padded to a multiple of the custom header size, e.g. 30 bytes with
			// size 8 gain 2 bytes.
			int memorySize = header.length + this.customHeader.length + this.pixelData.length;
			int memoryAlign = imageGeneratorUtil.alignUp(memorySize, padding);
			if (memorySize != memoryAlign) {
				fos.write(new byte[memoryAlign - memorySize]);
			}
		}
	}
}
