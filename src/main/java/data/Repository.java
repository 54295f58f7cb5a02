/*
 * Interface with no methods, the type that getRepository returns.
 */
package data;

public interface Repository {}
