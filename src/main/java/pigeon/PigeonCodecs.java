/*
 * Holds one shared PigeonCodec, created on the first getValue call.
 */
package pigeon;

import holders.CodecHolder;

public final class PigeonCodecs {
  public static final CodecHolder codecHolder = new CodecHolder(PigeonCodec::new);

  private PigeonCodecs() {}
}
