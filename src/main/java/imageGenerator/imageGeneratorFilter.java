/*
 * Tests whether a name is accepted; true keeps it.
 */
package imageGenerator;

public interface imageGeneratorFilter {

  public boolean accepts(final String name);

}
