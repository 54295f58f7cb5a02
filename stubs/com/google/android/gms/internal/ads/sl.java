// Stand-in for the ad SDK's ad-event client, which is not rebuilt: it keeps each logged event, the
// action with its pairs, in events.
package com.google.android.gms.internal.ads;

import android.util.Pair;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class sl {
  public final BlockingQueue<Pair<String, Pair[]>> events = new LinkedBlockingQueue<>();

  public void logEvent(String action, Pair[] pairs) {
    events.add(Pair.create(action, pairs));
  }
}
