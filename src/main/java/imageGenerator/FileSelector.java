package imageGenerator;

/**
 * Decides which files of a class path root are selected.
 */
public interface FileSelector {

	/**
	 * Tells whether a file is selected.
	 * 
	 * @param name
	 *            the name of the file, relative to its root.
	 * @return true if the file is selected.
	 */
	public boolean select(String name);
}
