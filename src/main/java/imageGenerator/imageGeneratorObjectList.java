package imageGenerator;

/**
 * Very simple base type for vectors.
 */
public final class imageGeneratorObjectList
{

	/** List of objects contained in <code>this</code> vector. */
	private Object[] items;

	/** Defines the element index which is filled last. */
	public int lastIndex = -1;


	/**
	 * Creates a new <code>imageGeneratorObjectList</code> instance.
	 */
	public imageGeneratorObjectList()
	{
		this(10);
	}

	/**
	 * Creates a new <code>imageGeneratorObjectList</code> instance.
	 * @param minCapacity The minimum length in the data structure.
	 */
	private imageGeneratorObjectList(int minCapacity)
	{
		items = new Object[minCapacity];
	}

	/**
	 * Adds a new object at the end of <code>this</code> vector.
	 *
	 * @param obj object to be added.
	 * @return the index of the element that has been added.
	 */
	public final int add(Object obj)
	{
		// The array doubles when full: with a capacity of 10, the eleventh add grows it to 20. The
		// starting capacity must not be 0, since doubling 0 would fail.
		try   { items[++lastIndex] = obj; }
		catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(items, 0, items = new Object[lastIndex << 1], 0, lastIndex);
			items[lastIndex] = obj;
		}
		return lastIndex;
	}

	/**
	 * Copy the contents of <code>this</code> vector inside the given element array.
	 *
	 * @param externalArray element array where to copy this vector's items.
	 */
	public final void copyTo(Object[] externalArray)
	{
		// The target must hold at least lastIndex+1 elements or arraycopy throws.
		System.arraycopy(items, 0, externalArray, 0, lastIndex+1);
	}

}
