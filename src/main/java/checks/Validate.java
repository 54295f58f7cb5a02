/*
 * Checks arguments, throwing NullPointerException with the parameter's name when a value is null.
 */
package checks;

public final class Validate {
  private Validate() {}

  public static void checkNotNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
  }
}
