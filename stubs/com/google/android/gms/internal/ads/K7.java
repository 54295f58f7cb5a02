// Stand-in for the ad SDK's table of config flags, which is not rebuilt: only the flag that
// PigeonUtils reads.
package com.google.android.gms.internal.ads;

public final class K7 {
  // Turns ad-event logging on; off unless the config sets it.
  public static final G7 F6 = new G7(Boolean.FALSE);

  private K7() {}
}
