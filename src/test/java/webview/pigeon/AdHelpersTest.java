/*
 * Tests PigeonUtils' ad helpers under Robolectric. logAdEvent is gated by the K7.F6 flag and
 * delivers on another thread. runWithLaxStrictMode returns the supplier's value, or null after
 * reporting the failure. The request-type helpers map a request's fields and extras to numbers and
 * strings. The flag lives in the process-wide ConfigHolder.instance, so the After method switches
 * it off again for the tests that follow.
 */
package webview.pigeon;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.Tq;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.sl;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import model.ConfigHolder;
import model.RequestContent;
import model.RequestInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
  @After
  public void turnLoggingOff() {
    // ConfigHolder.instance outlives each test, so leaving the flag on would let logging reach
    // other tests.
    ConfigHolder.instance.flags.set(K7.F6, false);
  }

  @Test
  public void logAdEventReachesTheClientOffTheCallingThreadOnlyWhenTheFlagIsOn() throws Exception {
    // Copy-on-write, because logEvent appends on another thread while the test thread reads the
    // list.
    List<Thread> threads = new CopyOnWriteArrayList<>();
    sl client = new sl() {
      @Override
      public void logEvent(String action, Pair[] pairs) {
        threads.add(Thread.currentThread());
        super.logEvent(action, pairs);
      }
    };
    Pair<String, String> pair = Pair.create("key", "value");
    // Sent before the flag is switched on, so it must not reach the client.
    PigeonUtils.logAdEvent(client, "while off", pair);
    ConfigHolder.instance.flags.set(K7.F6, true);
    PigeonUtils.logAdEvent(client, "while on", pair);

    // Delivery is asynchronous, so the test waits up to 5 seconds; the first event to arrive must
    // be the one sent while the flag was on.
    Pair<String, Pair[]> event = client.events.poll(5, SECONDS);
    assertEquals("while on", event.first);
    assertArrayEquals(new Pair[] {pair}, event.second);
    // The delivering thread differs from the test thread, so logAdEvent hands the work off instead
    // of calling the client directly.
    assertNotSame(Thread.currentThread(), threads.get(0));
    // A further 200 ms wait finds nothing, so the event sent while the flag was off was dropped,
    // not just delayed.
    assertNull(client.events.poll(200, MILLISECONDS));
  }

  @Test
  public void runWithLaxStrictModeReturnsTheValueOrNullAndReportsTheFailure() {
    Context context = RuntimeEnvironment.getApplication();
    // On success the supplier's value comes back as it is.
    assertEquals("value", PigeonUtils.runWithLaxStrictMode(context, () -> "value"));
    IllegalStateException failure = new IllegalStateException("boom");
    // A throwing supplier yields null instead of propagating, and the very same exception object
    // must appear in the report.
    assertNull(PigeonUtils.runWithLaxStrictMode(context, () -> { throw failure; }));
    assertSame(failure, kc.b(context).reports.get("StrictModeUtil.runWithLaxStrictMode"));
  }

  @Test
  public void getAdRequestTypeOutcomes() {
    // Fields are set one at a time, and each change leads to a different result from
    // getAdRequestType.
    Tq request = new Tq();
    request.d = new RequestInfo();
    // A request info with nothing set gives 1.
    assertEquals(1, PigeonUtils.getAdRequestType(request));
    request.d.adString = "ad";
    // An ad string alone gives 4; adding content gives 5, and content without the ad string gives
    // 3.
    assertEquals(4, PigeonUtils.getAdRequestType(request));
    request.d.content = new RequestContent();
    assertEquals(5, PigeonUtils.getAdRequestType(request));
    request.d.adString = null;
    assertEquals(3, PigeonUtils.getAdRequestType(request));
    request.r = true;
    // With r set the result is 2, even though content is present.
    assertEquals(2, PigeonUtils.getAdRequestType(request));
  }

  @Test
  public void queryInfoAndRequesterTypes() {
    RequestInfo info = new RequestInfo();
    // A null info and an info without extras both give the string unspecified.
    assertEquals("unspecified", PigeonUtils.getQueryInfoType(null));
    assertEquals("unspecified", PigeonUtils.getQueryInfoType(info));
    info.extras = new Bundle();
    // An empty bundle gives null, not unspecified; only a missing bundle gives unspecified.
    assertNull(PigeonUtils.getQueryInfoType(info));
    info.extras.putString("query_info_type", "requester_type_1");
    assertEquals("requester_type_1", PigeonUtils.getQueryInfoType(info));

    // requester_type_1 gives 3, while any other value, or no key at all, gives 2.
    assertEquals(3, PigeonUtils.getRequesterType(info.extras));
    info.extras.putString("query_info_type", "other");
    assertEquals(2, PigeonUtils.getRequesterType(info.extras));
    assertEquals(2, PigeonUtils.getRequesterType(new Bundle()));
    // The adapter's bundle wins even when it lacks the key.
    info.extras.putString("query_info_type", "requester_type_0");
    info.extras.putBundle("com.google.ads.mediation.admob.AdMobAdapter", new Bundle());
    // The outer value is requester_type_0, yet the answer is 2, the same as when no key is set.
    assertEquals(2, PigeonUtils.getRequesterType(info.extras));
    info.extras.getBundle("com.google.ads.mediation.admob.AdMobAdapter").putString("query_info_type", "requester_type_0");
    // requester_type_0 inside the adapter's bundle gives 1.
    assertEquals(1, PigeonUtils.getRequesterType(info.extras));

    assertEquals("unspecified", PigeonUtils.getRequesterTypeNumber(null));
    // Empty and null both give unspecified, the requester_type_ prefix is stripped to its suffix,
    // and any other string passes through unchanged.
    assertEquals("unspecified", PigeonUtils.getRequesterTypeNumber(""));
    assertEquals("5", PigeonUtils.getRequesterTypeNumber("requester_type_5"));
    assertEquals("other", PigeonUtils.getRequesterTypeNumber("other"));
  }
}
