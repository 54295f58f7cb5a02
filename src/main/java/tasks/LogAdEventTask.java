package tasks;

import android.util.Pair;
import com.google.android.gms.internal.ads.sl;

// Hands one ad event, the action and its pairs, to the ad-event client.
public class LogAdEventTask implements Runnable {
  private final sl client;
  private final String action;
  private final Pair[] pairs;
  private final int kind;

  public LogAdEventTask(sl client, String action, Pair[] pairs, int kind) {
    this.client = client;
    this.action = action;
    this.pairs = pairs;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Runs on whichever thread executes the task; AdHelpersTest expects one other than
    // logAdEvent's caller.
    client.logEvent(action, pairs);
  }
}
