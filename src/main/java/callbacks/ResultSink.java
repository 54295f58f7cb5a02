/*
 * Receives one result value, which may be null, for a message's reply.
 */
package callbacks;

public interface ResultSink {
  void accept(Object result);
}
