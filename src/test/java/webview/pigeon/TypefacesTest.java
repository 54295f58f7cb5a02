/*
 * Checks Caller's typeface loading and font matching under Robolectric. Both loaders must return a
 * typeface from valid input and leave the app's cache directory empty afterwards, so any temporary
 * file they write must be removed. findBestFont gets FontEntry arrays of weight and italic plus a
 * style whose low bit asks for bold (700) and whose next bit asks for italic, and it must return
 * the closest entry or null.
 */
package webview.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Resources;
import fonts.FontEntry;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefacesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Caller caller = new Caller();

  @Test
  public void createTypefaceFromStreamLeavesNoTemporaryFile() {
    assertNotNull(caller.createTypefaceFromStream(context, new ByteArrayInputStream(new byte[] {0, 1, 0, 0})));
    // An empty cache directory after the call shows that no temporary file was left behind.
    assertArrayEquals(new String[0], context.getCacheDir().list());
  }

  @Test
  public void createTypefaceFromResourceReadsARawResourceOrGivesNull() {
    Resources system = Resources.getSystem();
    // A raw resource from the framework gives a real id without adding one to the test app.
    int id = system.getIdentifier("loaderror", "raw", "android");
    assertNotNull(caller.createTypefaceFromResource(context, system, id, "loaderror", 0));
    // An id that resolves to nothing yields null rather than an exception.
    assertNull(caller.createTypefaceFromResource(context, system, 0x7f7f7f7f, "missing", 0));
    assertArrayEquals(new String[0], context.getCacheDir().list());
  }

  @Test
  public void findBestFontMatchesWeightThenItalic() {
    FontEntry normal = new FontEntry(400, false);
    FontEntry bold = new FontEntry(700, false);
    FontEntry italic = new FontEntry(400, true);
    FontEntry boldItalic = new FontEntry(700, true);
    FontEntry[] fonts = {normal, bold, italic, boldItalic};
    // The style values are 0 for plain, 1 for bold, 2 for italic and 3 for both, and each exact
    // match is picked.
    assertSame(normal, caller.findBestFont(fonts, 0));
    assertSame(bold, caller.findBestFont(fonts, 1));
    assertSame(italic, caller.findBestFont(fonts, 2));
    assertSame(boldItalic, caller.findBestFont(fonts, 3));
    // A weight off by 100 costs more than a wrong italic bit.
    FontEntry semiBoldItalic = new FontEntry(600, true);
    // Style 3 asks for weight 700 and italic: semiBoldItalic is 100 off in weight while bold only
    // misses italic, so bold wins.
    assertSame(bold, caller.findBestFont(new FontEntry[] {semiBoldItalic, bold}, 3));
    // On equal scores the earliest font wins.
    FontEntry light = new FontEntry(300, false);
    FontEntry medium = new FontEntry(500, false);
    // Style 0 asks for weight 400, and 300 and 500 are both 100 away.
    assertSame(light, caller.findBestFont(new FontEntry[] {light, medium}, 0));
    // An empty array gives no match, so the result is null.
    assertNull(caller.findBestFont(new FontEntry[0], 0));
  }
}
