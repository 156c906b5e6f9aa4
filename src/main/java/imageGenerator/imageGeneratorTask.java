/*
 * Holds one unit of work: a source file, its parameters, an array of messages, the roots and the
 * reporter to use. Every value is set once in the constructor and handed out by getters without
 * copying, so callers share the same arrays.
 */
package imageGenerator;

public final class imageGeneratorTask {
  private String[] params;
  private imageGeneratorMessage[] errors;
  private imageGeneratorRoot[] roots;
  private imageGeneratorReporter reporter;
  
  private imageGeneratorSourceFile source;


  public imageGeneratorTask(final imageGeneratorSourceFile source, final String[] params, final imageGeneratorMessage[] errors, final imageGeneratorRoot[] roots, final imageGeneratorReporter reporter) {
    super();
    this.source = source;
    this.params = params;
    this.errors = errors;
    this.roots = roots;
    this.reporter = reporter;
  }


  public final String[] getParams() {
    return this.params;
  }


  public final imageGeneratorMessage[] getErrors() {
    return this.errors;
  }


  public final imageGeneratorRoot[] getRoots() {
    return this.roots;
  }


  public final imageGeneratorReporter getReporter() {
    return this.reporter;
  }

  @Override
  public final String toString() {
    // Lists each parameter on its own line as "[param i] value", with i counting from 0.
    final StringBuffer toReturn = new StringBuffer();
    for (int i = -1; ++i < this.params.length;) {
      toReturn.append("[param ");
      toReturn.append(i);
      toReturn.append("] ");
      toReturn.append(this.params[i]);
      toReturn.append('\n');
    }
    return toReturn.toString();
  }


  public final imageGeneratorSourceFile getSource() {
    return this.source;
  }
}
