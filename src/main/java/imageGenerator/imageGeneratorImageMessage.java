package imageGenerator;

/**
 * Message of the image generator, reported with the "IMAGE GENERATOR" severity prefix.
 */
public final class imageGeneratorImageMessage extends imageGeneratorMessage {

	/**
	 * Creates a new <code>error</code> (de facto associated to no line).
	 */
	public imageGeneratorImageMessage() {
		// Creates an error that has no position.
		super(false);
	}

	/**
	 * Creates a new message.
	 * 
	 * @param warning
	 *            <code>true</code> if Message is used for warning, <code>false</code> to indicate
	 *            an
	 *            error.
	 */
	public imageGeneratorImageMessage(boolean warning) {
		super(warning);
	}

	/**
	 * Creates a new message.
	 * 
	 * @param line
	 *            the line where the Message occurs
	 * @param column
	 *            the column in <code>line</code>.
	 * @param warning
	 *            <code>true</code> if it is a warning, <code>false</code> if
	 *            <code>error</code>
	 */
	private imageGeneratorImageMessage(int line, int column, boolean warning) {
		super(line, column, warning);
	}

	/**
	 * Factory for messages with a position, because that constructor is private.
	 */
	public static imageGeneratorMessage create(int line, int column, boolean warning) {
		return new imageGeneratorImageMessage(line, column, warning);
	}

	@Override
	public final String getSeverity() {
		return "IMAGE GENERATOR " + (this.warning ? "WARNING" : "ERROR");
	}

	@Override
	public final String[] getMessageTemplates() {
		return imageGeneratorMessageTemplates.createMessages();
	}
}
