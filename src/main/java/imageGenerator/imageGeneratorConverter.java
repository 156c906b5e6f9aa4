package imageGenerator;

/**
 * Interface common to all image converters.
 */
public interface imageGeneratorConverter {
	/**
	 * Loads an image file, only reading in memory.
	 * @param fileName the name (or relative path) of the file to load.
	 * @param folders the folders in which to find the image.
	 * @return flag indicating success of image opening.
	 */
	public boolean load(String fileName, imageGeneratorRoot[] folders);
	
	/**
	 * Prepare the file to be saved, and optionnaly check for property (transparent pixel,...)
	 * @param errorListener error listener.
	 * @return flag indicating success of image encoding
	 */
	public boolean prepare(imageGeneratorReporter errorListener);
	
	/**
	 * Saves the data for the image.
	 * @param arguments the environment data.
	 * @param errorListener the image generator errors.
	 */
	public void save(imageGeneratorOptions arguments, imageGeneratorReporter errorListener);
	
	/**
	 * Gets the name of the source image for which conversion will be done.
	 * Format is like "myFolder/icon.gif".
	 * @return the name of the source image.
	 */
	public String getSourceName();

	/**
	 * Gets the name of the target image.
	 * Format is like "myFolder/icon.gif_raw".
	 * @return the name of the target image.
	 */
	public String getRawName();
}
