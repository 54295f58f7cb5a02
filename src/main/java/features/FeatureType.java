package features;

import android.os.Build;

// A feature that the framework supports from a given SDK level on.
public class FeatureType extends FeatureEntry {
  private final int sdkLevel;

  public FeatureType(String name, int sdkLevel) {
    super(name);
    this.sdkLevel = sdkLevel;
  }

  @Override
  public boolean isSupportedByFramework() {
    // At SDK_INT 23, sdkLevel 23 answers true and sdkLevel 24 answers false.
    return Build.VERSION.SDK_INT >= sdkLevel;
  }
}
