/*
 * Maps each WebView message number to a WebViewApi call. Every case except the constructor and
 * setWebContentsDebuggingEnabled takes the WebView from the first argument. Getters reply with
 * their value and return early, evaluateJavascript passes the sink on to the api, and every other
 * case falls through to a single null reply.
 */
package pigeon;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import callbacks.ResultSink;
import java.util.List;
import java.util.Map;

public class WebViewHandler extends ApiHandler<WebViewApi> {
  public WebViewHandler(WebViewApi api, int number) {
    super(api, number);
  }

  @Override
  void call(List<Object> args, ResultSink result) {
    // The numbers do not follow WebViewApi's declaration order, so handlers must be built with
    // this table: for example, 1 is setDownloadListener and 11 is goForward.
    switch (number) {
      case 0:
        api.pigeon_defaultConstructor(longValue(args.get(0)));
        break;
      case 1:
        api.setDownloadListener(webView(args), (DownloadListener) args.get(1));
        break;
      case 2:
        // The settings identifier may decode as an Integer or a Long, so longValue widens it.
        api.settings(webView(args), longValue(args.get(1)));
        break;
      case 3:
        api.setWebChromeClient(webView(args), (WebChromeClient) args.get(1));
        break;
      case 4:
        // longValue keeps the decoded number's value, so 0xFF00FF00L arrives as 4278255360.
        api.setBackgroundColor(webView(args), longValue(args.get(1)));
        break;
      case 5:
        api.destroy(webView(args));
        break;
      case 6:
        api.loadData(webView(args), (String) args.get(1), (String) args.get(2), (String) args.get(3));
        break;
      case 7:
        api.loadDataWithBaseUrl(
            webView(args),
            (String) args.get(1),
            (String) args.get(2),
            (String) args.get(3),
            (String) args.get(4),
            (String) args.get(5));
        break;
      case 8:
        // The cast is unchecked; nothing checks that the map's entries are Strings until the api
        // uses them.
        api.loadUrl(webView(args), (String) args.get(1), (Map<String, String>) args.get(2));
        break;
      case 9:
        api.postUrl(webView(args), (String) args.get(1), (byte[]) args.get(2));
        break;
      case 10:
        // A getter hands its value to result and returns, which skips the null reply below, so
        // only one reply goes out.
        result.accept(api.getUrl(webView(args)));
        return;
      case 11:
        api.goForward(webView(args));
        break;
      case 12:
        // The boolean is boxed, and the codec writes it as a bare TRUE or FALSE byte.
        result.accept(api.canGoBack(webView(args)));
        return;
      case 13:
        result.accept(api.canGoForward(webView(args)));
        return;
      case 14:
        api.goBack(webView(args));
        break;
      case 15:
        api.reload(webView(args));
        break;
      case 16:
        // Unboxing a null Boolean throws NullPointerException, which onMessage turns into an error
        // reply.
        api.clearCache(webView(args), (Boolean) args.get(1));
        break;
      case 17:
        // The api keeps result and replies later; returning here keeps this method from replying
        // null first.
        api.evaluateJavascript(webView(args), (String) args.get(1), result);
        return;
      case 18:
        result.accept(api.getTitle(webView(args)));
        return;
      case 19:
        api.setWebContentsDebuggingEnabled((Boolean) args.get(0));
        break;
      case 20:
        api.setWebViewClient(webView(args), (WebViewClient) args.get(1));
        break;
      case 21:
        // The channel object is passed on as decoded, without a cast.
        api.addJavaScriptChannel(webView(args), args.get(1));
        break;
      case 22:
        api.removeJavaScriptChannel(webView(args), (String) args.get(1));
        break;
    }
    // Void cases, and any number outside 0 to 22, reply with a null result.
    result.accept(null);
  }

  /**
   * Every WebView case reads index 0; an identifier the codec did not turn into a WebView throws
   * ClassCastException here.
   */
  private static WebView webView(List<Object> args) {
    return (WebView) args.get(0);
  }
}
