package pigeon;

import callbacks.ResultSink;
import channels.MessageChannel;
import java.util.Collections;
import java.util.List;
import webview.pigeon.PigeonUtils;

// The shared part of the api handlers: the number picks the api method, the message is its list of
// arguments, and the reply is a one-element list holding the result, or wrapError's list when the
// api throws.
abstract class ApiHandler<A> implements MessageChannel.MessageHandler {
  final A api;
  final int number;

  ApiHandler(A api, int number) {
    this.api = api;
    this.number = number;
  }

  // Calls the api method that number picks and hands its result to result, now or later.
  abstract void call(List<Object> args, ResultSink result);

  @Override
  public void onMessage(Object message, MessageChannel.Reply reply) {
    try {
      // A message that is not a list throws ClassCastException here, and the catch turns that into
      // an error reply.
      call((List<Object>) message, result -> reply.reply(Collections.singletonList(result)));
    } catch (Throwable exception) {
      reply.reply(PigeonUtils.wrapError(exception));
    }
  }

  // Identifiers and colours arrive as Numbers: a small one decodes as an Integer.
  static long longValue(Object value) {
    // Accepts Integer or Long alike; a null throws NullPointerException and a non-Number throws
    // ClassCastException.
    return ((Number) value).longValue();
  }
}
