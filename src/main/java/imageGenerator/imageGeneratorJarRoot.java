/*
 * Gives the same view of a jar file of the class path: entries are listed, read and tested by
 * their in-jar names. Each call opens the jar again and closes it before returning, so no handle
 * stays open between calls. A failure to open or read comes back as an empty list, null or false
 * rather than as an exception.
 */
package imageGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A <code>.jar</code> file of the class path.
 */
public final class imageGeneratorJarRoot extends imageGeneratorRoot {

	public imageGeneratorJarRoot(File jar) {
		super(jar);
	}

	@Override
	public final String[] list(FileSelector selector) {
		ArrayList<String> names = new ArrayList<String>();
		try (JarFile jar = new JarFile(file)) {
			for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
				JarEntry entry = entries.nextElement();
				// Directory entries are skipped so that only files reach the selector, as with a
				// folder root.
				if (!entry.isDirectory() && selector.select(entry.getName())) {
					names.add(entry.getName());
				}
			}
		} catch (IOException e) {
			// An unreadable jar holds no file.
		}
		return names.toArray(new String[names.size()]);
	}

	@Override
	public final byte[] read(String name) {
		try (JarFile jar = new JarFile(file)) {
			JarEntry entry = jar.getJarEntry(name);
			if (entry == null) {
				return null;
			}
			// The entry stream needs no close of its own, because closing the jar at the end of
			// the try closes it too.
			InputStream in = jar.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public final boolean contains(String name) {
		try (JarFile jar = new JarFile(file)) {
			JarEntry entry = jar.getJarEntry(name);
			return entry != null && !entry.isDirectory();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A file inside the jar cannot be written next to: its path is taken in the folder holding the
	 * jar.
	 */
	@Override
	public final String getPath(String name) {
		return new File(file.getAbsoluteFile().getParentFile(), name).getPath();
	}

	@Override
	public final String getLocation(String name) {
		// For the jar lib/images.jar and the name icons/a.png, this gives
		// lib/images.jar!/icons/a.png.
		return file.getPath() + '!' + '/' + name;
	}
}
