/*
 * Drives the four pigeon channel groups end to end. Each test registers an api mock through a
 * PigeonUtils.setUp method on a HostMessenger, sends codec-encoded argument lists as the Dart side
 * would, and checks both the api calls and the decoded replies. Replies collect in one list in
 * arrival order, so the indexes in the assertions count every message sent earlier in the test.
 * Tests that pass objects set the api's codecSource to a codec that swaps known identifiers for
 * entries of the instances map.
 */
package webview.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.net.http.SslCertificate;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import callbacks.ResultSink;
import host.HostMessenger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import messaging.MessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pigeon.CookieManagerApi;
import pigeon.InstanceManagerApi;
import pigeon.PigeonCodec;
import pigeon.SslCertificateDNameApi;
import pigeon.WebViewApi;

@RunWith(RobolectricTestRunner.class)
public class PigeonChannelsTest {
  /**
   * Every channel name is this prefix plus the api and method name, for example WebView.loadUrl.
   */
  private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

  private final HostMessenger messenger = new HostMessenger();
  private final PigeonCodec codec = new PigeonCodec();
  /**
   * Holds each decoded reply in arrival order, across all sends within one test.
   */
  private final List<Object> replies = new ArrayList<>();
  /**
   * Maps identifiers to objects; only instanceCodec reads it.
   */
  private final Map<Long, Object> instances = new HashMap<>();

  // Sends the arguments on the channel as the Dart side does; each reply lands in replies, decoded.
  private void send(String channel, Object... args) {
    // Arguments are always sent as a list, even when there are one or none, because ApiHandler
    // casts every message to a List.
    messenger.send(
        PREFIX + channel,
        codec.encodeMessage(Arrays.asList(args)),
        reply -> replies.add(reply == null ? null : codec.decodeMessage(reply)));
  }

  // The caller's part: a codec that turns the identifiers of known instances into the instances.
  private MessageCodec<Object> instanceCodec() {
    return new MessageCodec<Object>() {
      @Override
      public ByteBuffer encodeMessage(Object message) {
        // Replies are encoded unchanged; only incoming messages are rewritten.
        return codec.encodeMessage(message);
      }

      @Override
      public Object decodeMessage(ByteBuffer message) {
        // Copies the decoded list before rewriting its elements.
        List<Object> args = new ArrayList<>((List<Object>) codec.decodeMessage(message));
        // An argument is swapped only when it equals a key: Long 100 becomes its instance, while
        // an Integer 100 stays a number because it does not equal Long 100.
        args.replaceAll(arg -> instances.getOrDefault(arg, arg));
        return args;
      }
    };
  }

  @Test
  public void codecRoundTripsEachTypeItCarries() {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("key", Arrays.asList(1, "two"));
    // One value for each type byte except BYTES, which is checked separately because arrays
    // compare by identity in equals.
    List<Object> values = Arrays.asList(null, true, false, 7, 8L, 1.5, "text ü", Arrays.asList(2L), map);
    List<Object> decoded = (List<Object>) codec.decodeMessage(codec.encodeMessage(values));
    assertEquals(values, decoded);
    // 8L must come back as a Long, not an Integer, because the codec keeps INT and LONG apart.
    assertEquals(Long.class, decoded.get(4).getClass());
    // assertArrayEquals compares contents; -2 checks that a negative byte survives the round trip.
    assertArrayEquals(new byte[] {1, -2}, (byte[]) codec.decodeMessage(codec.encodeMessage(new byte[] {1, -2})));
  }

  @Test
  public void instanceManagerChannelsReachTheApi() {
    InstanceManagerApi api = mock(InstanceManagerApi.class);
    // No codecSource is set, because this api takes only plain numbers.
    PigeonUtils.setUpInstanceManager(messenger, api);
    // 5 is sent as an Integer and reaches the api as 5L through longValue.
    send("PigeonInternalInstanceManager.removeStrongReference", 5);
    send("PigeonInternalInstanceManager.clear");
    verify(api).removeStrongReference(5L);
    verify(api).clear();
    // Each void method replies once, with a one-element list holding null.
    assertEquals(Arrays.asList(Collections.singletonList(null), Collections.singletonList(null)), replies);
  }

  @Test
  public void sslCertificateDNameChannelsAnswerWithTheApisResult() {
    // A real DName; only its identity matters to the mocks.
    SslCertificate.DName dName = new SslCertificate("CN=host, O=Org", "CN=issuer", (Date) null, null).getIssuedTo();
    instances.put(100L, dName);
    SslCertificateDNameApi api = mock(SslCertificateDNameApi.class);
    // CodecSource has a single method, so a method reference works; 100L then decodes to dName.
    api.codecSource = this::instanceCodec;
    when(api.getOName(dName)).thenReturn("Org");
    when(api.getUName(dName)).thenReturn("Unit");
    PigeonUtils.setUpSslCertificateDName(messenger, api);
    send("SslCertificateDName.getOName", 100L);
    send("SslCertificateDName.getUName", 100L);
    // Each reply is a one-element list holding the getter's String.
    assertEquals(Arrays.asList(Arrays.asList("Org"), Arrays.asList("Unit")), replies);
  }

  @Test
  public void cookieManagerRepliesWhenTheApiGivesTheResult() {
    CookieManager cookieManager = CookieManager.getInstance();
    instances.put(100L, cookieManager);
    CookieManagerApi api = mock(CookieManagerApi.class);
    api.codecSource = this::instanceCodec;
    List<ResultSink> sinks = new ArrayList<>();
    // Captures the sink instead of answering, so the test can release the reply later.
    doAnswer(call -> sinks.add(call.getArgument(1))).when(api).removeAllCookies(eq(cookieManager), any());
    PigeonUtils.setUpCookieManager(messenger, api);
    send("CookieManager.setCookie", 100L, "https://example.com", "a=b");
    verify(api).setCookie(cookieManager, "https://example.com", "a=b");
    send("CookieManager.removeAllCookies", 100L);
    // Only setCookie's reply has arrived; removeAllCookies stays unanswered until its sink is fed.
    assertEquals(1, replies.size());
    sinks.get(0).accept(true);
    // The late result is wrapped in a one-element list, like any other.
    assertEquals(Arrays.asList(true), replies.get(1));
  }

  @Test
  public void webViewChannelsReachTheMethodNamedAfterThem() {
    WebView webView = new WebView(RuntimeEnvironment.getApplication());
    // A lambda listener, stored under 101L so that the second identifier also decodes to an
    // instance.
    DownloadListener listener = (url, userAgent, disposition, mimeType, length) -> {};
    instances.put(100L, webView);
    instances.put(101L, listener);
    WebViewApi api = mock(WebViewApi.class);
    api.codecSource = this::instanceCodec;
    when(api.canGoBack(webView)).thenReturn(true);
    List<ResultSink> sinks = new ArrayList<>();
    doAnswer(call -> sinks.add(call.getArgument(2))).when(api).evaluateJavascript(eq(webView), eq("1+1"), any());
    PigeonUtils.setUpWebView(messenger, api);

    Map<String, String> headers = Collections.singletonMap("h", "v");
    // The headers travel as a MAP and come back as an equal LinkedHashMap, so the equality match
    // in verify succeeds.
    send("WebView.loadUrl", 100L, "https://example.com", headers);
    verify(api).loadUrl(webView, "https://example.com", headers);
    send("WebView.goForward", 100L);
    verify(api).goForward(webView);
    send("WebView.setDownloadListener", 100L, 101L);
    verify(api).setDownloadListener(webView, listener);
    // 0xFF00FF00L lies beyond int range, so it travels as LONG and arrives unchanged.
    send("WebView.setBackgroundColor", 100L, 0xFF00FF00L);
    verify(api).setBackgroundColor(webView, 0xFF00FF00L);
    send("WebView.canGoBack", 100L);
    send("WebView.evaluateJavascript", 100L, "1+1");
    sinks.get(0).accept("2");
    // Replies 0 to 3 are the null results of the four void calls, 4 is canGoBack's true, and 5 is
    // the script result released just above.
    assertEquals(Arrays.asList(true), replies.get(4));
    assertEquals(Arrays.asList("2"), replies.get(5));
  }

  @Test
  public void failuresReplyWithWrapErrorAndANullApiUnregisters() {
    InstanceManagerApi api = mock(InstanceManagerApi.class);
    // clear throws, so onMessage answers with wrapError's list instead of a result.
    doAnswer(call -> { throw new IllegalStateException("boom"); }).when(api).clear();
    PigeonUtils.setUpInstanceManager(messenger, api);
    send("PigeonInternalInstanceManager.clear");
    List<Object> error = (List<Object>) replies.get(0);
    // wrapError's list holds the exception's toString, then its simple class name, then a details
    // string that starts with the cause and the stack trace.
    assertEquals("java.lang.IllegalStateException: boom", error.get(0));
    assertEquals("IllegalStateException", error.get(1));
    assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom"));

    // With the default codec an identifier is no WebView.
    PigeonUtils.setUpWebView(messenger, mock(WebViewApi.class));
    send("WebView.reload", 100L);
    // Without a codecSource, 100L reaches webView() as a Long; the cast fails inside onMessage's
    // try and produces an error reply, not a test failure.
    assertEquals("ClassCastException", ((List<Object>) replies.get(1)).get(1));

    // Passing null unregisters each channel group.
    PigeonUtils.setUpInstanceManager(messenger, null);
    PigeonUtils.setUpSslCertificateDName(messenger, null);
    PigeonUtils.setUpCookieManager(messenger, null);
    PigeonUtils.setUpWebView(messenger, null);
    replies.clear();
    send("PigeonInternalInstanceManager.clear");
    send("SslCertificateDName.getCName", 100L);
    send("CookieManager.instance", 1);
    send("WebView.destroy", 100L);
    // Each unregistered channel still produces exactly one reply, and each decodes to null instead
    // of a one-element list.
    assertEquals(Arrays.asList(null, null, null, null), replies);
  }
}
