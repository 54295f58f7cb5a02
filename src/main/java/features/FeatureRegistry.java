package features;

import android.os.Build;

// The registered features; loading this class makes each of them join FeatureEntry.values.
public final class FeatureRegistry {
  /**
   * VERSION_CODES.M is API level 23; the framework supports it from there on.
   */
  public static final FeatureType featureType =
      new FeatureType("VISUAL_STATE_CALLBACK", Build.VERSION_CODES.M);

  private FeatureRegistry() {}
}
