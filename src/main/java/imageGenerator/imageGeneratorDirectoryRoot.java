/*
 * Lists, reads and locates files under a folder of the class path, naming each by its path
 * relative to that folder with '/' between levels. list walks the tree depth first through
 * collect, and read, contains and getPath resolve a name against the same folder.
 */
package imageGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A folder of the class path.
 */
public final class imageGeneratorDirectoryRoot extends imageGeneratorRoot {

	public imageGeneratorDirectoryRoot(File directory) {
		super(directory);
	}

	@Override
	public final String[] list(FileSelector selector) {
		ArrayList<String> names = new ArrayList<String>();
		// The empty prefix keeps top-level names bare, so a file in icons is named icons/a.png and
		// not /icons/a.png.
		collect(file, "", selector, names);
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Adds the selected files of a folder and of its sub-folders.
	 */
	private static void collect(File directory, String prefix, FileSelector selector, ArrayList<String> names) {
		File[] children = directory.listFiles();
		// listFiles gives null for a folder that cannot be read, and that branch then adds
		// nothing.
		if (children == null) {
			return;
		}
		for (File child : children) {
			String name = prefix + child.getName();
			if (child.isDirectory()) {
				collect(child, name + '/', selector, names);
			} else if (selector.select(name)) {
				names.add(name);
			}
		}
	}

	@Override
	public final byte[] read(String name) {
		try {
			return Files.readAllBytes(new File(file, name).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public final boolean contains(String name) {
		return new File(file, name).isFile();
	}

	@Override
	public final String getPath(String name) {
		return new File(file, name).getPath();
	}
}
