package imageGenerator;

/**
 * Message builder that always creates image generator errors.
 */
public final class imageGeneratorDefaultMessageBuilder extends imageGeneratorReporter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final imageGeneratorMessage createMessage(int line, int errorColumn, boolean isWarning)
    {
        // The isWarning flag is ignored and false is always passed.
        return imageGeneratorImageMessage.create(line, errorColumn, false);
    }
}
