package channels;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

// A named channel on a messenger whose messages and replies pass through one codec.
public class MessageChannel {
  private final BinaryMessenger messenger;
  private final String name;
  private final MessageCodec<Object> codec;
  private final Object taskQueue;
  private final int kind;

  public MessageChannel(
      BinaryMessenger messenger, String name, MessageCodec<Object> codec, Object taskQueue, int kind) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    this.taskQueue = taskQueue;
    this.kind = kind;
  }

  // Registers the handler under the channel's name; null unregisters it.
  public void setMessageHandler(MessageHandler handler) {
    if (handler == null) {
      messenger.setMessageHandler(name, null);
      return;
    }
    // Decodes each message before the handler sees it, and encodes its reply with the same codec.
    messenger.setMessageHandler(
        name,
        (message, binaryReply) ->
            handler.onMessage(
                codec.decodeMessage(message),
                reply -> binaryReply.reply(codec.encodeMessage(reply))));
  }

  public interface MessageHandler {
    void onMessage(Object message, Reply reply);
  }

  /**
   * Can be called after onMessage returns, as the cookie-removal and script channels do.
   */
  public interface Reply {
    void reply(Object reply);
  }
}
