package features;

import java.util.HashSet;
import java.util.Set;
import provider.WebViewProvider;

// A WebView feature under its public name; every entry joins values when it is made.
public abstract class FeatureEntry implements FeatureSpec {
  /**
   * Entries compare by identity, so two with one name both stay, as FeaturesTest's SHARED_FEATURE
   * needs.
   */
  public static final Set<FeatureSpec> values = new HashSet<>();

  public final String name;

  protected FeatureEntry(String name) {
    this.name = name;
    values.add(this);
  }

  public abstract boolean isSupportedByFramework();

  // Whether the installed WebView provider lists this feature.
  public boolean isSupportedByWebView() {
    return WebViewProvider.features.contains(name);
  }
}
