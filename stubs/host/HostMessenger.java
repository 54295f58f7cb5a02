// Stand-in for the host of the message channels (the Flutter engine with its Dart side), which is
// not rebuilt: it keeps the handlers by channel name and delivers a message to a channel as the
// Dart side would.
package host;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import messaging.BinaryMessenger;

public class HostMessenger implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  // Delivers the message to the channel's handler, whose reply reaches callback; a channel without
  // a handler replies null at once.
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      callback.reply(null);
    } else {
      handler.onMessage(message, callback);
    }
  }
}
