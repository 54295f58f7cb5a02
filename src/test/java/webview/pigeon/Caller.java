/*
 * Only buildClient, getCallback and getMethodCallHandler do anything here, and all of them append
 * to one events list in call order. Every other override does nothing and returns false or null.
 */
package webview.pigeon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import callbacks.Callback;
import callbacks.ResultSink;
import client.ClientSettings;
import clients.Client;
import data.Repository;
import fontres.FontFamilyEntry;
import fonts.FontEntry;
import futures.FutureListener;
import futures.FutureWaiter;
import futures.PendingFuture;
import java.util.ArrayList;
import java.util.List;
import listeners.ClientListener;
import settings.Settings;

// The tests' one subclass of PigeonUtils, as a caller of the library writes it. It records what
// reaches its callback and result sink, and builds client when one is set.
class Caller extends PigeonUtils {
  /**
   * One list for every record, so a test can check the order across listeners, callback runs and
   * results; it is not synchronized.
   */
  final List<Object> events = new ArrayList<>();
  /**
   * While this is null, buildClient defers to PigeonUtils' own version.
   */
  Client client;

  @Override
  public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientListener clientListener, ClientListener onConnectionFailedListener) {
    // Without a preset client the superclass builds one, and nothing is recorded.
    if (client == null) {
      return super.buildClient(context, looper, clientSettings, options, clientListener, onConnectionFailedListener);
    }
    // Records both listeners in argument order, so a test can see which objects were passed as the
    // two listeners.
    events.add(clientListener);
    events.add(onConnectionFailedListener);
    return client;
  }

  @Override
  public Callback getCallback() {
    // Each run appends the string invoked, so repeated runs show up as repeated entries.
    return () -> events.add("invoked");
  }

  @Override
  public ResultSink getMethodCallHandler() {
    // Every result is appended as it is, including null.
    return events::add;
  }

  @Override
  public void start() {}

  @Override
  public void setSettings(Settings settings) {}

  @Override
  public void stop() {}

  @Override
  public void pause() {}

  @Override
  public void resume() {}

  @Override
  public boolean casListeners(PendingFuture future, FutureListener expect, FutureListener update) {
    // Reports every compare-and-set as failed and leaves the future untouched.
    return false;
  }

  @Override
  public boolean casValue(PendingFuture future, Object expect, Object update) {
    return false;
  }

  @Override
  public boolean casWaiters(PendingFuture future, FutureWaiter expect, FutureWaiter update) {
    return false;
  }

  @Override
  public Typeface createFromFontFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int style) {
    // Returns null for every font request.
    return null;
  }

  @Override
  public Typeface createFromFontEntries(Context context, FontEntry[] fonts, int style) {
    return null;
  }

  @Override
  public Settings getSettings() {
    return null;
  }

  @Override
  public Repository getRepository() {
    return null;
  }

  @Override
  public void cancel() {}

  @Override
  public boolean isActive() {
    // Always reports itself as inactive.
    return false;
  }

  @Override
  public void putNext(FutureWaiter waiter, FutureWaiter next) {}

  @Override
  public void putThread(FutureWaiter waiter, Thread thread) {}
}
