/*
 * Class with no members; each cas method takes it as its target.
 */
package futures;

public class PendingFuture {}
