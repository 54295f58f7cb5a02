/*
 * Class with no members; casListeners compares and swaps values of it.
 */
package futures;

public class FutureListener {}
