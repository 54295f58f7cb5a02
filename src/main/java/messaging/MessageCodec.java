/*
 * Converts a message value to its ByteBuffer form and back again.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
  ByteBuffer encodeMessage(T message);

  T decodeMessage(ByteBuffer message);
}
