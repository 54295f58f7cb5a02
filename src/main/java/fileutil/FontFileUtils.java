package fileutil;

import android.content.Context;
import android.content.res.Resources;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FontFileUtils {
  private FontFileUtils() {}

  // A new empty file with a unique name in the context's cache folder, or null when none can be made.
  public static File getTempFile(Context context) {
    try {
      // A null suffix makes the name end in ".tmp".
      return File.createTempFile(".font", null, context.getCacheDir());
    } catch (IOException unused) {
      return null;
    }
  }

  // Copies the stream into the file; false when an IOException stops it.
  public static boolean copyToFile(File file, InputStream inputStream) {
    // Overwrites the file and closes it even on failure, possibly leaving part of it written.
    try (OutputStream out = new FileOutputStream(file)) {
      inputStream.transferTo(out);
      return true;
    } catch (IOException unused) {
      return false;
    }
  }

  public static boolean copyResourceToFile(File file, Resources resources, int id) {
    // Closing the resource can throw too, which answers false; an unknown id throws
    // Resources.NotFoundException instead.
    try (InputStream inputStream = resources.openRawResource(id)) {
      return copyToFile(file, inputStream);
    } catch (IOException unused) {
      return false;
    }
  }
}
