// Stand-in for the ad SDK's crash reporter, which is not rebuilt: one reporter for each context,
// keeping each report by where it came from.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class kc {
  private static final Map<Context, kc> reporters = new WeakHashMap<>();

  public final Map<String, Throwable> reports = new ConcurrentHashMap<>();

  public static synchronized kc b(Context context) {
    return reporters.computeIfAbsent(context, unused -> new kc());
  }

  public void a(String where, Throwable error) {
    reports.put(where, error);
  }
}
