package imageGenerator;

public abstract class imageGeneratorLoader {

  final protected imageGeneratorSourceFile file;

  protected imageGeneratorLoader(
      final imageGeneratorSourceFile file) {

    this.file = file;
  }

  public abstract imageGeneratorTask[] load(
      final imageGeneratorReporter reporter,
      final imageGeneratorRoot[] roots);

  /**
   * Only the first element of params is used, and a single leading '/' is removed from it.
   */
  public static String cleanPath(final String[] params) {
    final String file = params[0];
    return file.startsWith("/") ? file.substring(1, file.length()) : file;
  }
}
