/*
 * Declares the WebView operations that WebViewHandler calls; where a WebView is involved, it is
 * the first parameter. Only getUrl, canGoBack, canGoForward and getTitle return their answer
 * directly, and evaluateJavascript answers later through a ResultSink.
 */
package pigeon;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import callbacks.ResultSink;
import java.util.Map;
import model.CodecSource;

// Implemented by the library's caller; one method for each WebView channel.
public abstract class WebViewApi {
  /**
   * Supplies this api's channel codec; the tests set it to one that turns identifiers into
   * instances.
   */
  public CodecSource codecSource;

  /**
   * Receives the identifier sent for a new instance, already widened to long.
   */
  public abstract void pigeon_defaultConstructor(long identifier);

  /**
   * identifier is the number sent for the settings object, widened to long whether it arrived as
   * an Integer or a Long.
   */
  public abstract void settings(WebView webView, long identifier);

  public abstract void loadData(WebView webView, String data, String mimeType, String encoding);

  public abstract void loadDataWithBaseUrl(
      WebView webView,
      String baseUrl,
      String data,
      String mimeType,
      String encoding,
      String historyUrl);

  /**
   * headers is the decoded map, cast without checks, so its entry types are only as sent.
   */
  public abstract void loadUrl(WebView webView, String url, Map<String, String> headers);

  /**
   * data is the raw byte array that arrived as the codec's BYTES type.
   */
  public abstract void postUrl(WebView webView, String url, byte[] data);

  public abstract String getUrl(WebView webView);

  public abstract boolean canGoBack(WebView webView);

  public abstract boolean canGoForward(WebView webView);

  public abstract void goBack(WebView webView);

  public abstract void goForward(WebView webView);

  public abstract void reload(WebView webView);

  public abstract void clearCache(WebView webView, boolean includeDiskFiles);

  // Hands the script's result, a String or null, to result once it is known.
  public abstract void evaluateJavascript(
      WebView webView, String javascriptString, ResultSink result);

  public abstract String getTitle(WebView webView);

  /**
   * The only call here that takes no WebView; its Boolean is the first argument.
   */
  public abstract void setWebContentsDebuggingEnabled(boolean enabled);

  public abstract void setWebViewClient(WebView webView, WebViewClient client);

  public abstract void addJavaScriptChannel(WebView webView, Object channel);

  public abstract void removeJavaScriptChannel(WebView webView, String name);

  public abstract void setDownloadListener(WebView webView, DownloadListener listener);

  public abstract void setWebChromeClient(WebView webView, WebChromeClient client);

  /**
   * color arrives as a long, so an ARGB value such as 0xFF00FF00 keeps its full value 4278255360.
   */
  public abstract void setBackgroundColor(WebView webView, long color);

  public abstract void destroy(WebView webView);
}
