package imageGenerator;

/**
 * Converter that only locates the source image; it encodes and writes nothing.
 */
public final class imageGeneratorReferenceConverter implements imageGeneratorConverter {
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#load(java.lang.String, imageGenerator.imageGeneratorRoot[])
	 */
	@Override
	public final boolean load(String fileName, imageGeneratorRoot[] folders){
		// The first folder holding the file wins; no image is read.
		for (int i = 0; i < folders.length; i++) {
			imageGeneratorRoot folder = folders[i];
			if (folder.contains(fileName)){
				// sourceName stays null when the file is not found.
				this.sourceName = fileName;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#prepare(imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public final boolean prepare(imageGeneratorReporter errorListener) {
		// Nothing
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#save(imageGenerator.imageGeneratorOptions, imageGenerator.imageGeneratorReporter)
	 */
	@Override
	public final void save(imageGeneratorOptions arguments, imageGeneratorReporter errorListener) {
		// Nothing
	}

	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#getSourceName()
	 */
	@Override
	public final String getSourceName() {
		return sourceName;
	}
	
	/**
	 * {@inheritDoc}
	 * @see imageGenerator.imageGeneratorConverter#getRawName()
	 */
	@Override
	public final String getRawName() {
		// The raw name equals the source name, since no raw file is written.
		return sourceName;
	}

	/**
	 * The name of the source image for which conversion will be done.
	 */
	private String sourceName;
}
