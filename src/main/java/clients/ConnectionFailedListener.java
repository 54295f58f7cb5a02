/*
 * Interface with no methods; ClientListener extends it with ConnectionCallbacks.
 */
package clients;

public interface ConnectionFailedListener {}
