/*
 * Supplies the codec that an api's channels decode and encode with.
 */
package model;

import messaging.MessageCodec;

public interface CodecSource {
  MessageCodec<Object> getCodec();
}
