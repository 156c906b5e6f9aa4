package imageGenerator;

/**
 * Message builder that always creates non-extension messages.
 */
public final class imageGeneratorDefaultMessageBuilder extends imageGeneratorReporter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final imageGeneratorMessage createMessage(int messageId, int type, boolean isExtension)
    {
        // The isExtension flag is ignored and false is always passed.
        return imageGeneratorImageMessage.create(messageId, type, false);
    }
}
