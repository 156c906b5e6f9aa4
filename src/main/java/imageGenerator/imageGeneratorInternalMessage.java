/*
 * Internal check message with two templates, internal limits reached and unsupported feature;
 * withLimit selects template 0 and returns the same object for chaining.
 */
package imageGenerator;

public final class imageGeneratorInternalMessage extends imageGeneratorCheckException {

  final private static String[] messages;
  static {
    (messages = new String[2])[0] = "Internal limits reached (\\0).";
    messages[1] = "Unsupported feature (\\0).";
  }


  public final imageGeneratorInternalMessage withLimit(final int limit) {
    this.code = 0;
    this.arguments = new String[] { "-1" };
    return this;
  }


  @Override
  public final String[] getMessageTemplates() {
    return messages;
  }
}
