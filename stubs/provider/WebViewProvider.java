// Stand-in for the installed WebView provider (the system's WebView package), which is not rebuilt:
// it lists the feature names in features, none until a caller adds one.
package provider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WebViewProvider {
  public static final Set<String> features = ConcurrentHashMap.newKeySet();

  private WebViewProvider() {}
}
