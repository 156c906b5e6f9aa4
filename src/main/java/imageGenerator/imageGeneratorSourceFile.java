package imageGenerator;

/**
 * Name and contents of a source file.
 */
public final class imageGeneratorSourceFile {
	/**
	 * Holds the path passed to the constructor.
	 */
	public String name;
	public char[] contents;

	public imageGeneratorSourceFile(String path, char[] contents) {
		this.name = path;
		this.contents = contents;
	}
}
