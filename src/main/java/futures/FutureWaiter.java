/*
 * Class with no members; casWaiters, putNext and putThread take it.
 */
package futures;

public class FutureWaiter {}
