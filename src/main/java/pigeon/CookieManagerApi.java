package pigeon;

import android.webkit.CookieManager;
import android.webkit.WebView;
import callbacks.ResultSink;
import model.CodecSource;

// Implemented by the library's caller; one method for each CookieManager channel.
public abstract class CookieManagerApi {
  /**
   * Supplies these channels' codec; left null, identifiers arrive as numbers and the CookieManager
   * casts fail.
   */
  public CodecSource codecSource;

  public abstract void instance(long identifier);

  public abstract void setCookie(CookieManager cookieManager, String url, String value);

  // Hands a Boolean to result once the cookies are removed.
  public abstract void removeAllCookies(CookieManager cookieManager, ResultSink result);

  public abstract void setAcceptThirdPartyCookies(
      CookieManager cookieManager, WebView webView, boolean accept);
}
