package imageGenerator;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 *  Raw images.
 */
public final class imageGeneratorCustomConverter extends imageGeneratorFileConverter {

	/**
	 * Constructor
	 * @param display a reference to the display instance.
	 * @param options options passed to the custom display extension when encoding.
	 * @param error handles generation error.
	 */
	public imageGeneratorCustomConverter(DisplayEncoderProvider display, String[] options, imageGeneratorMessage error) {
		super(display);
		this.options = options;
		this.error  = error;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#getFormatCode()
	 */
	@Override
	public final int getFormatCode() {
		// 0xFF marks a raw format produced by the custom extension.
		return 0xFF;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#needsDisplayFlag()
	 */
	@Override
	public final boolean needsDisplayFlag() {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorFileConverter#encode(imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public final byte[] encode(imageGeneratorReporter errorListener) {
		// The display extension must be a CustomDisplayExtension, otherwise the cast fails.
		CustomDisplayExtension customExt = (CustomDisplayExtension)this.display.extension;
		byte[] encodedImage = customExt.encodeImage(this.image, this.options);
		
		// A null result means the extension could not encode; error code 16 is reported and
		// prepare then fails.
		if (encodedImage == null) {
			this.error.code = 16;
			errorListener.addPending(this.error);
			return null;
		}
				
		return encodedImage;
	}
	
	/**
	 * Options passed to the custom display extension when encoding.
	 */
	private String[] options;
	
	/**
	 * Handles generation error.
	 */
	private imageGeneratorMessage error;
}
