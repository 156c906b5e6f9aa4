/*
 * Collects reported check messages with the source contents and file name each one refers to, and
 * prints them with a marked excerpt of the source. Three parallel arrays share the index lastIndex
 * and grow together; setPendingSource records the source that addPending attaches to later
 * messages. printAll prints and then empties the list, and excerpt relies on lineOffsets, whose
 * result is cached per contents array.
 */
package imageGenerator;

import java.io.PrintStream;

public class imageGeneratorReport {
	public imageGeneratorCheckException[] errors = new imageGeneratorCheckException[INITIAL_SIZE];

	public char[][] sources = new char[INITIAL_SIZE][];
	public String[] names = new String[INITIAL_SIZE];

	/**
	 * Index of the last stored entry; -1 means the report is empty.
	 */
	public int lastIndex = -1;

	private int errorCount;
	public int warningCount;
	private char[] pendingSource;
	private String pendingName;

	/*
	 * Caches the line offsets computed for each source.
	 */
	private imageGeneratorHashtable lineIndexCache = new imageGeneratorHashtable();

	private static final int INITIAL_SIZE = 10;

	public imageGeneratorReport() {
		warningCount = errorCount = 0;
	}

	public final void add(final char[] excerpt, final String fileName, final imageGeneratorCheckException toAdd) {
		try {
			this.errors[++lastIndex] = toAdd;
		} catch (ArrayIndexOutOfBoundsException ex) {
			int oldSize = this.lastIndex;
			// On overflow lastIndex already equals the old length, so a full 10-slot array is
			// copied into new arrays of 110 and the entry goes to index 10.
			System.arraycopy(this.errors, 0, this.errors = new imageGeneratorCheckException[this.lastIndex + 100], 0, oldSize);
			System.arraycopy(this.sources, 0, this.sources = new char[this.errors.length][], 0, oldSize);
			System.arraycopy(this.names, 0, this.names = new String[this.errors.length], 0, oldSize);
			this.errors[this.lastIndex] = toAdd;
		}
		this.sources[this.lastIndex] = excerpt;
		this.names[this.lastIndex] = fileName;
		if (toAdd.isWarning()) {
			this.warningCount++;
		} else {
			this.errorCount++;
		}
	}

	public final void addPending(final imageGeneratorCheckException message) {
		this.add(this.pendingSource, this.pendingName, message);
	}

	public void printEntry(final PrintStream out, final imageGeneratorCheckException toPrint, final int i, final char[] source, final String name) {
		out.println(i + " : " + toPrint.getSeverity() + " :");
		out.println(toPrint.formatMessage());
		out.println(this.excerpt(toPrint.getLineNumber(), toPrint.getColumnNumber(), source, name));
	}

	public final String excerpt(final int line, int endColumn, final char[] compilationFile, final String fileName) {

		// line is compared below with terminator offsets, so it acts as a character position;
		// column is never smaller than it.
		final int column = (endColumn < line ? line : endColumn);

		if (compilationFile == null) {
			if (fileName == null)
				return "";
			return "(in " + fileName + ")";
		}

		if (line < 0)
			return "";

		int start = 0;
		int lineIndexLimit = 0;
		try {
			int end = compilationFile.length;
			int[] lineIndexes = lineOffsets(compilationFile);
			int index;
			// No terminators means a single line; searchSorted is skipped then because it reads
			// array[0].
			if (lineIndexes.length == 0) {
				index = 0;
			} else if ((index = imageGeneratorUtil.searchSorted(lineIndexes, 0, lineIndexes.length - 1, line)) == -2) {
				index = 0;
			} else if (index == -1) {
				index = lineIndexes.length;
			} else {
				index++;
			}
			lineIndexLimit = index - 1;

			// first marked position and last marked position within the excerpt
			int markStart;
			int compactColumn;
			char[] excerpt;
			char[] result;

			if (lineIndexLimit == -1) {
				markStart = line;
				if (lineIndexes.length == 0) {
					excerpt = compilationFile;
					compactColumn = column;
				} else {
					end = lineIndexes[0];
					excerpt = new char[end];
					System.arraycopy(compilationFile, 0, excerpt, 0, end);
					if (column >= end)
						compactColumn = end - 1;
					else
						compactColumn = column;
				}
			} else {
				start = lineIndexes[lineIndexLimit] + 1;
				markStart = line - start;
				if (lineIndexLimit == lineIndexes.length - 1) {
					compactColumn = column - start;

					end = compilationFile.length - lineIndexes[lineIndexes.length - 1] - 1;
					excerpt = new char[end];
					System.arraycopy(compilationFile, lineIndexes[lineIndexes.length - 1] + 1, excerpt, 0, end);
				} else {
					end = lineIndexes[lineIndexLimit + 1];
					if (column >= end)
						compactColumn = end - 1;
					else
						compactColumn = column;
					compactColumn -= start;
					excerpt = new char[end - start];
					System.arraycopy(compilationFile, start, excerpt, 0, end - start);
				}
			}
			// lineOffsets records a '\r\n' pair at its '\n', so an excerpt ending before it still
			// carries the '\r', which is dropped here.
			if ((excerpt.length > 0) && (excerpt[excerpt.length - 1] == '\r')) {
				int length = excerpt.length;
				result = new char[excerpt.length - 1];
				System.arraycopy(excerpt, 0, result, 0, result.length);
				if (compactColumn == length - 1) {
					compactColumn--;
				}
			} else {
				result = excerpt;
			}

			// Marks are '^' from markStart to compactColumn and blanks before it, keeping tabs so
			// the marks line up under the text.
			char[] marks = new char[compactColumn + 1];
			for (int j = marks.length; --j >= markStart;) {
				if (result[j] == '\t')
					marks[j] = '\t';
				else
					marks[j] = '^';
			}
			for (int j = markStart; --j >= 0;) {
				if (result[j] == '\t')
					marks[j] = '\t';
				else
					marks[j] = ' ';
			}

			return "(line " + (lineIndexLimit + 2) + " of " + fileName + ")\n" + new String(result) + "\n"
					+ new String(marks);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// Any index that falls outside the arrays ends here with the header and a row of dots
			// instead of the excerpt.
			return "(line " + (lineIndexLimit + 2) + " of " + fileName + ")\n..........";
		}
	}

	/**
	 * Offsets of each line terminator in contents, in increasing order; for '\r\n' only the '\n'
	 * offset is kept, by overwriting the entry just written for the '\r'.
	 */
	private int[] lineOffsets(final char[] contents) {
		Object stored = this.lineIndexCache.get(contents);
		if (stored != null) {
			return (int[]) stored;
		}
		// Capacity starts at a tenth of the length and grows by 500 on overflow; lineCount is
		// already incremented when the store fails, so the retry uses the same slot.
		int[] indexes = new int[contents.length / 10];
		int lineCount = -1;
		int startOfLine = -1;
		int lastCR = startOfLine - 1;
		for (int i = 0, len = contents.length; i < len; i++) {
			switch (contents[i]) {
			case '\n':
				if (lastCR == i - 1)
					indexes[lineCount] = i;
				else {
					try {
						indexes[++lineCount] = i;
					} catch (ArrayIndexOutOfBoundsException ex) {
						int oldLen = indexes.length;
						int[] old = indexes;
						indexes = new int[oldLen + 500];
						System.arraycopy(old, 0, indexes, 0, oldLen);
						indexes[lineCount] = i;
					}
				}
				break;
			case '\r':
				lastCR = i;
				try {
					indexes[++lineCount] = i;
				} catch (ArrayIndexOutOfBoundsException ex) {
					int oldLen = indexes.length;
					int[] old = indexes;
					indexes = new int[oldLen + 500];
					System.arraycopy(old, 0, indexes, 0, oldLen);
					indexes[lineCount] = i;
				}
				break;
			}
		}
		int[] lines = new int[lineCount + 1];
		System.arraycopy(indexes, 0, lines, 0, lineCount + 1);
		this.lineIndexCache.put(contents, lines);
		return lines;
	}

	/**
	 * Entries are numbered from 1; returns true if any printed entry is an error, false when there
	 * is nothing to print.
	 */
	public final boolean printAll() {
		final PrintStream out = System.out;
		if (this.lastIndex == -1) {
			return false;
		}
		boolean hasErrors = false;
		int count = 0;
		for (int i = 0; i <= this.lastIndex; i++) {
			imageGeneratorCheckException toPrint = this.errors[i];
			count++;
			this.printEntry(out, toPrint, count, this.sources[i], this.names[i]);
			hasErrors |= this.errors[i].isError();
		}
		this.lastIndex = -1;
		return hasErrors;
	}

	public final boolean hasErrors() {
		for (int i = this.lastIndex + 1; --i >= 0;) {
			if (this.errors[i].isError())
				return true;
		}
		return false;
	}

	public final void setPendingSource(char[] source, String name) {
		pendingSource = source;
		pendingName = name;
	}

}
