package imageGenerator;

/**
 * Creates the messages of a resource generator in an array.
 *
 */
public class imageGeneratorBaseMessageTemplates
{

	/**
	 * Returns an array of message strings. The index is a message id and the associated value is
	 * the message template. Arguments in the message template are referenced as '\\n' where n
	 * is the argument number.
	 *
	 * @return an array of message strings.
	 */
	protected static String[] createBaseMessages()
	{
		// The position of each template is its message id, so "[M1]" is the missing list message.
		// New templates go at the end, since an insertion shifts every later id.
		return new String[] {
				"Unexpected error.",
				"No list file, list pattern or list extension specified.",
				"Cannot write file '\\0'.",
				"Cannot read file '\\0'.",
				"The list file defines no entry.",
				"File not found: '\\0'.",
				"Invalid resource path.",
				"Invalid resource definition.",
		};
	}

}
