package imageGenerator;

import java.util.Vector;

/**
 * <code>imageGeneratorClassListException</code> is an exception that carries a list of classes.
 */
public final class imageGeneratorClassListException extends Exception
{
	/** List of Class. */
	private final Vector classes;

	/**
	 * Creates a new <code>imageGeneratorClassListException</code> instance.
	 */
	public imageGeneratorClassListException()
	{
		// An empty list is created; classes are added later through addClass.
		classes = new Vector();
	}

	/**
	 * Adds a class.
	 *
	 * @param classe the class to be added.
	 */
	public final void addClass(Class classe)
	{
		// Duplicates and null are stored as given.
		classes.add(classe);
	}

	/**
	 * Returns a the list of class.
	 *
	 * @return a the list of class.
	 */
	public final Vector getClasses()
	{
		// The live Vector is returned, so callers' changes affect this exception.
		return classes;
	}
}
