package imageGenerator;

/**
 * Message builder that always creates non-extension messages.
 */
public final class imageGeneratorDefaultMessageBuilder extends imageGeneratorMessageBuilder
{
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final imageGeneratorMessage createMessage(int messageId, int type, boolean isExtension)
    {
        // The isExtension flag is ignored and false is always passed.
        return imageGeneratorMessageFactory.create(messageId, type, false);
    }
}
