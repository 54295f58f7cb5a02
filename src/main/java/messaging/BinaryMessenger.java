package messaging;

import java.nio.ByteBuffer;

// The host side of the bridge (the Flutter engine and its Dart side) implements this interface.
public interface BinaryMessenger {
  // Registers the handler for messages sent on channel; a null handler removes that channel's handler.
  void setMessageHandler(String channel, BinaryMessageHandler handler);

  interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
  }

  /**
   * A reply can come after onMessage has returned; the channel waits for it.
   */
  interface BinaryReply {
    void reply(ByteBuffer reply);
  }
}
