package imageGenerator;

/**
 * Message reported with the "RESGEN" severity prefix: either a warning or an error, optionally
 * located by a line and a column.
 */
public class imageGeneratorMessage extends imageGeneratorCheckException {

	/**
	 * Set to true for a warning and false for an error.
	 */
	public boolean warning;

	/**
	 * A line and column of -1 mean the message has no source position.
	 */
	private int line = -1;
	private int column = -1;

	/**
	 * Create a new non-specific Message (associated to no line).
	 * 
	 * @param warning
	 *            if <code>true</code>, Message is used for warning. Otherwise, it indicates an error.
	 */
	protected imageGeneratorMessage(boolean warning) {
		super();
		this.warning = warning;
	}

	/**
	 * Creates a new Resgen Message.
	 * 
	 * @param line
	 *            the line where the Message occurs
	 * @param column
	 *            the column in <code>line</code>.
	 * @param warning
	 *            if <code>true</code>, Message is used for warning. Otherwise, it indicates an error.
	 */
	protected imageGeneratorMessage(int line, int column, boolean warning) {
		super();
		this.line = line;
		this.column = column;
		this.warning = warning;
	}

	@Override
	public final int getLineNumber() {
		return this.line;
	}

	@Override
	public final int getColumnNumber() {
		return this.column;
	}

	@Override
	public String[] getMessageTemplates() {
		return imageGeneratorBaseMessageTemplates.createBaseMessages();
	}

	@Override
	public final boolean isError() {
		return !warning;
	}

	@Override
	public final boolean isWarning() {
		return this.warning;
	}

	@Override
	public String getSeverity() {
		return "RESGEN " + (this.warning ? "WARNING" : "ERROR");
	}

	/**
	 * Selects message template 3 with the given subject as its argument.
	 * 
	 * @param subject the subject of the message, as a String
	 * @return this to allow chained call.
	 */
	public final imageGeneratorMessage withSubject(String subject) {
		// index and arguments are inherited fields that choose the template and the text
		// substituted into it.
		code = 3;
		this.arguments = new String[] { subject };
		return this;
	}

	/**
	 * Selects message template 2 with the given key as its argument.
	 * 
	 * @param key
	 *          the target of the message
	 * @return this to allow chained call.
	 */
	public final imageGeneratorMessage withTarget(String key) {
		code = 2;
		this.arguments = new String[] { key };
		return this;
	}

	/**
	 * Selects message template 5 with the given file name as its argument.
	 * 
	 * @param fileName
	 *          the name of the file in which the error happened.
	 * @return this to allow chained call.
	 */
	public final imageGeneratorMessage withFile(String fileName) {
		code = 5;
		this.arguments = new String[] { fileName };
		return this;
	}

}
