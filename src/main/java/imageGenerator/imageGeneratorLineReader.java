/*
 * Returns successive lines of a character array without their terminators, splitting on '\n', '\r'
 * or '\r\n'.
 */
package imageGenerator;

public final class imageGeneratorLineReader {

  private final char[] chars;
  private int lineStart, lineEnd;
  private int pos;


  public imageGeneratorLineReader(final char[] chars) {
    this.chars = chars;
    this.lineEnd = this.pos = this.lineStart = 0;
  }


  /**
   * Returns null only when no characters remain; an empty line between two terminators comes back
   * as an empty string, and a last line without a terminator is returned as is.
   */
  public final String nextLine() {
    int endMarkerLength = 1;
    final char[] chars = this.chars;
    final int length = chars.length;
    final int start = this.pos;

    int i;
    for (i = start; i < length; i++) {
      switch (chars[i]) {
      case '\r':
        if ((i + 1 < length) && (chars[i + 1] == '\n'))
          endMarkerLength = 2;
        else
          endMarkerLength = 1;
        // fall through
      case '\n':
        this.lineEnd = i;
        this.lineStart = start;
        this.pos = i + endMarkerLength; // next line start
        return new String(chars, this.lineStart, this.lineEnd - this.lineStart);
      default:
      }
    }
    this.lineStart = start;
    this.lineEnd = this.pos = i;
    return start == i ? null : new String(chars, this.lineStart, this.lineEnd - this.lineStart);
  }


  /**
   * Gives 2 after '\r\n', 1 after a single terminator and 0 for a final unterminated line.
   */
  public final int terminatorLength() {
    return this.pos - this.lineEnd;
  }
}
