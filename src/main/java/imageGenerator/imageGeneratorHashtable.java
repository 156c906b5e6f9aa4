package imageGenerator;

/**
 * A very simple and partial re-implementation of {@link java.util.Hashtable}.
 * <P>
 * Keys are compared by identity.
 */
public final class imageGeneratorHashtable
{
	private Object[] keys;
	private Object[] values;
	private int keyCount = -1;
	private int valueCount = -1;

	/** Each bucket holds in its first cell the index of its next free cell, then
	pairs of cells: the index of a key in keys table and the index of its value in values table. */
	private int[][] buckets;
	/**
	 * Maximum cells per bucket: one count cell plus pairs, so 21 cells hold 10 entries.
	 */
	private int threshold;

	/**
	 * Creates a new <code>imageGeneratorHashtable</code> instance.
	 */
	public imageGeneratorHashtable()
	{
		this(500);
	}

	/**
	 * Creates a new <code>imageGeneratorHashtable</code> instance.
	 *
	 * @param capacity capacity of the hashtable.
	 */
	private imageGeneratorHashtable(int capacity)
	{
		this(capacity, 24);
	}

	/**
	 * Creates a new <code>imageGeneratorHashtable</code> instance.
	 *
	 * @param capacity capacity of the hashtable.
	 * @param nbOfBucket number of hash buckets.
	 */
	private imageGeneratorHashtable(int capacity, int nbOfBucket)
	{
		keys = new Object[capacity];
		values = new Object[capacity];
		buckets = new int[nbOfBucket][];
		threshold = 21;
		for (int i = (buckets.length); --i >= 0;) {
			buckets[i] = new int[threshold];
			// Cell 0 holds the next free cell, so 1 means an empty bucket.
			buckets[i][0] = 1;
		}
	}

	/**
	 * Returns the value to which the specified key is mapped in this hash table.
	 *
	 * @param key a key in the hash table.
	 * @return the value to which the key is mapped in this hash table; null if
	 * 	the key is not mapped to any value in this hash table.
	 */
	public final Object get(Object key)
	{
		// Masking the sign bit keeps the bucket index non-negative for negative hash codes; a null
		// key throws.
		final int[] table = buckets[((key.hashCode() & 0x7FFFFFFF) % buckets.length)];
		// Pairs are read from the end: the pre-decrement lands on the value cell, the second on
		// the key cell.
		for (int index = table[0]; (--index > 0);) {
			if (key == keys[table[--index]]) {
				return values[table[index + 1]];
			}
		}

		return null;
	}


	/**
	 * Maps the specified <code>key</code> to the specified <code>value</code> in
	 * this hashtable. The key cannot be null.
	 * <p>
	 * The value can be retrieved by calling the <code>get</code> method
	 * with the same key instance.
	 *
	 * @param key the hashtable key.
	 * @param value the value.
	 */
	public final void put(Object key, Object value)
	{
		int[] table, temp;
		int index, length;
		
		while (true) {
			table = buckets[((key.hashCode() & 0x7FFFFFFF) % buckets.length)];
			for (length = index = table[0]; (--length > 0);) {
				if (key == keys[table[--length]]) {
					values[table[length + 1]] = value;
					return;
				}
			}
			// Only a full bucket, with the count equal to threshold, triggers regrowth; otherwise
			// the new pair goes at table[index].
			if (index != this.threshold) {
				break;
			}

			// Need to grow hash table
			boolean growBuckets = true;
			boolean grown;
			do {
				grown = false;
				// Refresh buckets
				Object[] previousValues = values;
				values = new Object[keys.length];
				valueCount = -1;
				int[][] oldBuckets = buckets;
				int allLength;
				int bucketLength;
				if (growBuckets) {
					// Growth alternates: first the bucket count doubles, and if some bucket still
					// fills up, the next pass enlarges every bucket to 2*threshold+1 cells.
					allLength = buckets.length << 1;
					bucketLength = oldBuckets[0].length;
				} else {
					allLength = buckets.length;
					threshold = bucketLength = 2 * threshold + 1;
				}
				buckets = new int[allLength][];
				for (int i = (allLength); --i >= 0;) {
					buckets[i] = new int[bucketLength];
					buckets[i][0] = 1;
				}


				for (int i = (oldBuckets.length); --i >= 0;) {
					int[] t = oldBuckets[i];
					for (int j = t[0]; (--j > 0);) {
						int keyIndex = t[--j];
						// Keys are rehashed with the new bucket count so get finds them again.
						int number = ((keys[keyIndex].hashCode() & 0x7FFFFFFF) % allLength);
						int[] target = buckets[number];
						int idx = target[0];
						// A bucket that would fill during redistribution is extended by two cells
						// and forces another pass in the other growth mode.
						if (idx == (target.length-2)) // Bucket gets full with this entry
						{
							if (!grown)
							{
								growBuckets = !growBuckets;
								grown = true;
							}
							System.arraycopy(target, 0, temp = new int[idx + 2], 0, idx);
							target = temp;
							buckets[number] = temp;
						}
						// Store the key
						target[idx] = keyIndex;
						// Values are copied into a fresh values array, compacting them in bucket
						// order.
						target[idx + 1] = addValue(previousValues[t[j + 1]]);
						target[0] += 2;
					}
				}

			} while (grown);
		}

		// Store the new key at the end of key array (grow if full)
		try   { keys[++keyCount] = key; }
		catch (ArrayIndexOutOfBoundsException e) {
			// Copy table in a new area of double size
			System.arraycopy(keys, 0, keys = new Object[keyCount << 1], 0, keyCount);
			// Growth doubles the array; keyCount is not 0 here because the initial capacity is
			// 500.
			keys[keyCount] = key;
		}
		
		// Store value
		table[index] = keyCount;
		table[index + 1] = addValue(value);
		table[0] = index + 2;
	}
	
	/**
	 * Appends to values, doubling the array when it is full, and returns the index used.
	 */
	private int addValue(Object value)
	{
		try   { values[++valueCount] = value; }
		catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(values, 0, values = new Object[valueCount << 1], 0, valueCount);
			values[valueCount] = value;
		}
		return valueCount;
	}


	/**
	 * Returns a rather long string representation of this object.
	 *
	 * @return a string representation of this object.
	 */
	@Override
	public final String toString()
	{
		int[][] buckets = this.buckets;
		Object[] keys = this.keys;
		Object[] values = this.values;
		int[] t;

		StringBuffer res = new StringBuffer();
		res.append("{ ");
		for (int i = buckets.length; --i >= 0;) {
			for (int j = (t = buckets[i])[0]; (--j > 0); j--) {
				if (t[j] >= 0) {
					res.append(keys[t[j - 1]] == null ? "null" : keys[t[j - 1]].toString()).append('=').append(values[t[j]] == null ? "null" : values[t[j]].toString()).append(", ");
				}
			}
		}

		res.append('}');
		return res.toString();
	}
}
