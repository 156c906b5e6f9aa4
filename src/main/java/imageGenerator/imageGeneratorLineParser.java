/*
 * Splits character contents into logical entries and passes each to onLine with its start and end
 * offsets in the contents. Blank lines and lines starting with '#' are skipped, and a line ending
 * in a backslash is joined with the next one, the backslash dropped. Subclasses override onLine to
 * consume the entries.
 */
package imageGenerator;

public class imageGeneratorLineParser {

  private char[] chars;


  public imageGeneratorLineParser(final char[] chars) {
    this.chars = chars;
  }


  public final void readLines() {

    final imageGeneratorLineReader reader = new imageGeneratorLineReader(this.chars);

    StringBuffer concat = new StringBuffer();
    String line;
    int cursor = 0, combinedSize = 0, prevAdd = 0;
    boolean needConcat = false;
    while ((line = reader.nextLine()) != null) {
      final int terminatorLength = reader.terminatorLength();
      final int length = line.length();

      // Offsets below use the untrimmed length, so leading and trailing spaces still count.
      line = line.trim();
      final int trimmedLength = line.length();

      // While continuing a joined line, blank or '#' lines are still appended; a blank line ends
      // the joined entry like any line without '\'.
      if (needConcat || (trimmedLength != 0 && line.charAt(0) != '#')) {
        combinedSize += length;
        if (trimmedLength != 0 && line.charAt(trimmedLength - 1) == '\\') {
          prevAdd = terminatorLength;
          concat.append(line.toCharArray(), 0, trimmedLength - 1);
          combinedSize += prevAdd;
          needConcat = true;
        } else {
          // Example: lines "a\" and "b", each ended by '\n', give combinedSize 2 + 1 + 1 = 4, so
          // onLine gets "ab" with offsets 0 and 4.
          this.onLine(concat.append(line).toString(), cursor, cursor + combinedSize);
          cursor += combinedSize + terminatorLength;
          combinedSize = 0;
          concat = new StringBuffer();
          needConcat = false;
        }
      } else {
        cursor += length + terminatorLength;
      }
    }

    // Contents that end inside a joined entry still emit it; the last line's terminator, added as
    // prevAdd, is taken back off the end.
    if (concat.length() > 0) {
      this.onLine(concat.toString(), cursor, cursor + combinedSize - prevAdd);
    }
  }


  protected void onLine(final String line, final int start, final int end) {}

}
