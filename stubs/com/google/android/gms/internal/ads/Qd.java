// Stand-in for the ad SDK's background executors, which are not rebuilt: each task runs on a new
// thread, off the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class Qd {
  public static final Executor a = task -> new Thread(task).start();

  private Qd() {}
}
