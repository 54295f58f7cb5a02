/*
 * Writes error messages with their throwable to Android's log under one fixed tag.
 */
package logging;

import android.util.Log;

public final class AppLog {
  private static final String TAG = "PigeonUtils";

  private AppLog() {}

  public static void error(String message, Throwable error) {
    Log.e(TAG, message, error);
  }
}
