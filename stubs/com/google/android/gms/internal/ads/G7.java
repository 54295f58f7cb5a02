// Stand-in for the ad SDK's config flag, which is not rebuilt: a flag carrying its default value.
package com.google.android.gms.internal.ads;

public final class G7 {
  public final Object defaultValue;

  public G7(Object defaultValue) {
    this.defaultValue = defaultValue;
  }
}
