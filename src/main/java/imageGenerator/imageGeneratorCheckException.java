package imageGenerator;

/**
 * Abstract class for any checked exception.
 *
 */
public abstract class imageGeneratorCheckException extends RuntimeException {

	/** Message identifier. */
	public int code;

	/** Arguments to be used in the message. */
	public String[] arguments;

	/**
	 * Tell whether the check is reported; <code>true</code> by default.
	 */
	public boolean isReportable()
	{
		return true;
	}

	/**
	 * Tell whether the message is an error, that is not a warning.
	 */
	public boolean isError()
	{
		return !isWarning();
	}

	/**
	 * Tell whether the message is an error or a warning.
	 */
	public boolean isWarning()
	{
		return false;
	}


	/**
	 * Return the severity of the check, e.g. <i>ERROR</i> or <i>WARNING</i>.
	 * @return the severity of the check
	 */
	public String getSeverity()
	{
		return isWarning() ? "WARNING" : "ERROR";
	}

	/**
	 * Return the line number where the exception occurred, or <code>-1</code> if no meaningful number exists.
	 * @return the line number where the exception occurred, or <code>-1</code> if no meaningful number exists
	 */
	public int getLineNumber()
	{
		return -1;
	}

	/**
	 * Return the column number (within the 'line') where the exception occurred, or <code>-1</code> if no meaningful
	 * number exists.
	 * @return the column number where the exception occurred, or <code>-1</code> if no meaningful number exists
	 */
	public int getColumnNumber()
	{
		return -1;
	}

	/**
	 * Return an array of message strings. Messages have sequential indexes starting from 0. Arguments are referenced
	 * in the messages by '\\n' where n is the argument number.
	 * @return an array of message strings.
	 */
	public abstract String[] getMessageTemplates();

	/**
	 * Format the message with the arguments and the message template.
	 * @return The formatted message.
	 */
	public final String formatMessage()
	{
		return substituteArguments(code, arguments, getMessageTemplates());
	}


	/**
	 * Returns a message where templates have been substituted.
	 *
	 * @param messageId the id of the message.
	 * @param args the variable arguments of the message.
	 * @return the formatted message.
	 */
	private static String substituteArguments(int messageId, String[] args, String[] templates)
	{
		String pattern;

		// An id outside the template table yields the fixed text "--error--" instead of throwing.
		try {  pattern = templates[messageId]; } catch (ArrayIndexOutOfBoundsException e) { return "--error--"; }

		char[] instr = pattern.toCharArray();
		for (int i = 0, len = instr.length; i<len; ) {
			if (instr[i] == '\\') {
				char[] outstr; 
				int idx;
				// Only the single character after the backslash is read, so at most ten arguments
				// (0 to 9) can be referenced; a non-digit maps to an index that is always out of
				// range.
				try { idx = Integer.parseInt(new String(new char[]{instr[i+1]})); } catch (NumberFormatException e) { idx = 999999; }
				// A missing argument is rendered as "??"; a null args array or a null argument is
				// not caught here.
				try { outstr = args[idx].toCharArray();        } catch(ArrayIndexOutOfBoundsException e) { outstr = new char[] {'?', '?'};    }

				char[] substitute = outstr;
				int sublen = substitute.length;

				// The two-character reference is replaced in a new array; for "a\0b" with argument
				// "XY" the length goes from 4 to 4-2+2 = 4 and the result is "aXYb".
				char[] newinstr = new char[len-2+sublen];
				System.arraycopy(instr, 0, newinstr, 0, i);
				System.arraycopy(substitute, 0, newinstr, i, sublen);
				System.arraycopy(instr, i+2, newinstr, i+sublen, newinstr.length-i-sublen);

				instr = newinstr;
				len = len-2+sublen;

				// Scanning resumes after the inserted text, so backslashes inside an argument are
				// never expanded.
				i += sublen;
			} else {
				i++;
			}
		}

		// The result is prefixed with the id, e.g. "[M6] - Invalid image path".
		return "[M" + messageId + "] - " + String.valueOf(instr);
	}


}
