/*
 * Interface with no methods; ClientListener extends it with ConnectionFailedListener.
 */
package clients;

public interface ConnectionCallbacks {}
