/*
 * Reporter that creates located messages through createMessage and prints each entry in its own
 * format. When an entry has no source contents, only the file's base name follows the severity and
 * the message is indented by a tab; otherwise the message is followed by the marked excerpt.
 */
package imageGenerator;

import java.io.File;
import java.io.PrintStream;

public abstract class imageGeneratorReporter extends imageGeneratorReport {

  /** Create a new empty reporter to receive problem Messages. */
  public imageGeneratorReporter() {
    super();
  }

  public abstract imageGeneratorMessage createMessage(final int line, final int errorColumn, final boolean isWarning);

  @Override
  public final void printEntry(final PrintStream out, final imageGeneratorCheckException toPrint, final int i, final char[] source, final String name) {
    out.print(i + " : " + toPrint.getSeverity());

    if (source == null) {
      if (name != null) {
        out.print(" [" + new File(name).getName() + "]");
      }
      out.println();
      out.println("\t" + toPrint.formatMessage());
    } else {
      out.println();
      out.println(toPrint.formatMessage());
      out.println(this.excerpt(toPrint.getLineNumber(), toPrint.getColumnNumber(), source, name));
    }
  }
}
