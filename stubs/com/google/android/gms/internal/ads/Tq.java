// Stand-in for the ad SDK's ad request, which is not rebuilt: only the fields that PigeonUtils reads.
package com.google.android.gms.internal.ads;

import model.RequestInfo;

public class Tq {
  public boolean r;
  public RequestInfo d;
}
