/*
 * Dispatches CookieManager channel messages to a CookieManagerApi by the handler's number. Each
 * case replies with a null result, except removeAllCookies, which replies only when the api hands
 * over its result.
 */
package pigeon;

import android.webkit.CookieManager;
import android.webkit.WebView;
import callbacks.ResultSink;
import java.util.List;

public class CookieManagerHandler extends ApiHandler<CookieManagerApi> {
  public CookieManagerHandler(CookieManagerApi api, int number) {
    super(api, number);
  }

  @Override
  void call(List<Object> args, ResultSink result) {
    switch (number) {
      case 0:
        api.instance(longValue(args.get(0)));
        break;
      case 1:
        api.setCookie((CookieManager) args.get(0), (String) args.get(1), (String) args.get(2));
        break;
      case 2:
        // The api keeps result and answers later; returning here skips the null reply below, so
        // the message gets exactly one reply.
        api.removeAllCookies((CookieManager) args.get(0), result);
        return;
      case 3:
        api.setAcceptThirdPartyCookies(
            (CookieManager) args.get(0), (WebView) args.get(1), (Boolean) args.get(2));
        break;
    }
    result.accept(null);
  }
}
