/*
 * Checks PigeonUtils.isFeatureEnabled against the feature registry. A known feature is enabled
 * when the running SDK level is high enough or the WebView provider lists it, and an unknown name
 * throws.
 */
package webview.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import features.FeatureType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import provider.WebViewProvider;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
  @Test
  public void isFeatureEnabledAsksTheFrameworkThenTheWebViewProvider() {
    // Passes only if the test SDK is at least M, the level FeatureRegistry gives this feature.
    assertTrue(PigeonUtils.isFeatureEnabled("VISUAL_STATE_CALLBACK"));
    RuntimeException unknown =
        assertThrows(RuntimeException.class, () -> PigeonUtils.isFeatureEnabled("NO_SUCH_FEATURE"));
    assertEquals("Unknown feature NO_SUCH_FEATURE", unknown.getMessage());

    // Constructing a FeatureType is enough to register it in FeatureEntry.values; a level one
    // above the running SDK keeps the framework check false.
    new FeatureType("LATER_FEATURE", Build.VERSION.SDK_INT + 1);
    assertFalse(PigeonUtils.isFeatureEnabled("LATER_FEATURE"));
    // WebViewProvider.features is static and this test never clears it, so the name stays listed
    // afterwards.
    WebViewProvider.features.add("LATER_FEATURE");
    assertTrue(PigeonUtils.isFeatureEnabled("LATER_FEATURE"));

    // Two entries share one name, and one that the framework supports is enough for the answer to
    // be true.
    new FeatureType("SHARED_FEATURE", Build.VERSION.SDK_INT + 1);
    new FeatureType("SHARED_FEATURE", Build.VERSION.SDK_INT);
    assertTrue(PigeonUtils.isFeatureEnabled("SHARED_FEATURE"));
  }
}
