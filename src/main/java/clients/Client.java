/*
 * Interface with no methods; buildClient returns an instance of it.
 */
package clients;

public interface Client {}
