package imageGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Finds the extensions registered in the class path.
 */
public final class ExtensionFinder {

	private ExtensionFinder() {
	}

	/**
	 * Creates the extensions registered in every class path resource with the given name. Each
	 * resource is read as properties; the property <code>type.suffix</code> holds the class name of
	 * one extension, created with its constructor without arguments.
	 * 
	 * @param type
	 *            the type of the extensions.
	 * @param resourceName
	 *            the name of the resources.
	 * @param suffix
	 *            the suffix of the property naming the class.
	 * @return the created extensions, empty when none is registered.
	 */
	public static imageGeneratorObjectList findExtensions(String type, String resourceName, String suffix) {
		imageGeneratorObjectList extensions = new imageGeneratorObjectList();
		// The loader of this class both lists the resources and loads the named classes, so each
		// class is looked up where its registration was found.
		ClassLoader loader = ExtensionFinder.class.getClassLoader();
		try {
			for (Enumeration<URL> resources = loader.getResources(resourceName); resources.hasMoreElements();) {
				Properties properties = new Properties();
				try (InputStream in = resources.nextElement().openStream()) {
					properties.load(in);
				}
				// Example: type "screen" and suffix "class" read the key "screen.class". A
				// resource without that key is skipped.
				String className = properties.getProperty(type + "." + suffix);
				if (className != null) {
					// The value is trimmed because Properties keeps trailing spaces. The class is
					// initialized before its instance is created.
					extensions.add(Class.forName(className.trim(), true, loader).newInstance());
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			// An unreadable resource or a class that cannot be created ends the search.
		}
		// Extensions created before a failure are still returned.
		return extensions;
	}
}
