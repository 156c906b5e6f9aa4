package imageGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * An entry of the class path where images and list files are looked up: a folder or a
 * <code>.jar</code> file.
 */
public abstract class imageGeneratorRoot {

	/**
	 * The folder or the jar file.
	 */
	protected final File file;

	/**
	 * The file is kept as given and is not made absolute.
	 */
	protected imageGeneratorRoot(File file) {
		this.file = file;
	}

	/**
	 * Lists the files under this root, at all depths, that the selector accepts.
	 * @param selector decides which files are listed.
	 * @return the names of the files, relative to this root, with '/' as separator.
	 */
	public abstract String[] list(FileSelector selector);

	/**
	 * Reads a file of this root.
	 * @param name the name of the file, relative to this root.
	 * @return the contents of the file, or null if it cannot be read.
	 */
	public abstract byte[] read(String name);

	/**
	 * Tells whether this root holds a file.
	 * @param name the name of the file, relative to this root.
	 * @return true if the file is found.
	 */
	public abstract boolean contains(String name);

	/**
	 * Gets the path of a file of this root; the raw file is written next to it when there is no
	 * output folder.
	 * @param name the name of the file, relative to this root.
	 * @return the path of the file.
	 */
	public abstract String getPath(String name);

	/**
	 * Gets where a file came from, for messages.
	 * @param name the name of the file, relative to this root.
	 * @return the location of the file.
	 */
	public String getLocation(String name) {
		// By default the path is also the location. A jar root replaces this, because its path
		// lies outside the jar.
		return getPath(name);
	}

	/**
	 * Opens a file of this root.
	 * @param name the name of the file, relative to this root.
	 * @return a stream on the contents of the file, or null if it cannot be read.
	 */
	public InputStream open(String name) {
		// The whole file is read into memory first. A failed read gives null, never an empty
		// stream.
		byte[] contents = read(name);
		return contents == null ? null : new ByteArrayInputStream(contents);
	}

	@Override
	public String toString() {
		// Prints the folder or jar path as given.
		return file.getPath();
	}
}
