package imageGenerator;

/**
 * Creates messages in an array.
 *
 */
public final class imageGeneratorMessageTemplates extends imageGeneratorBaseMessageTemplates
{

	/**
	 * Returns an array of message strings. The index is a message id and the associated value is
	 * the message template. Arguments in the message template are referenced as '\\n' where n
	 * is the argument number.
	 *
	 * @return an array of message strings.
	 */
	protected static String[] createMessages()
	{
		String[] super_messages = imageGeneratorBaseMessageTemplates.createBaseMessages();
		String[] messages = new String[23];
		// Only entries 0 to 7 of the base table are copied; entries 6 and 7 are then overwritten
		// or kept by the steps below.
		System.arraycopy(super_messages, 0, messages, 0, 8);

		// Indexes from 6 onward are message ids, so inserting or removing a line shifts every
		// later id.
		int msg_idx = 6;
		messages[msg_idx++] = "Invalid image path";
		// Index 7 is skipped and keeps the value copied from the base table.
		msg_idx++;		
		messages[msg_idx++] = "No available screen. Please check ImageGenerator classpath and/or previous warning(s).";
		messages[msg_idx++] = "Class '\\0' is invalid, cannot add this generator extension.";
		// msg_idx has already been incremented when the right side is evaluated, so msg_idx-2 is
		// index 9, the "Class '\0' is invalid" text.
		messages[msg_idx++] = messages[msg_idx-2] + " The implementation class must implement an interface among this list: '\\1'.";
		// Likewise msg_idx-3 is index 9, giving the single-interface variant of the same message.
		messages[msg_idx++] = messages[msg_idx-3] + " The implementation class must implement this interface: '\\1'.";
		messages[msg_idx++] = "Specified endianness is invalid: '\\0'. Valid values are 'big' and 'little'.";
		messages[msg_idx++] = "Specified bpp is invalid: '\\0'. Valid values are 0 (custom display), 1, 2, 4, 8, 16, 24 and 32.";
		messages[msg_idx++] = "Specified layout is invalid: '\\0'. Valid values are 'line' and 'column'.";

		
        messages[msg_idx++] = "Invalid image format.";
        messages[msg_idx++] = "This screen does not support the specified format.";
        messages[msg_idx++] = "This attribute is useless for the specified format.";
		// Indexes 20 to 22 stay null.
		return messages;
	}

}
