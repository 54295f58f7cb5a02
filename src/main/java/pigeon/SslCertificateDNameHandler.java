/*
 * Dispatches SslCertificateDName messages. The first argument is the decoded DName, and numbers 0
 * to 3 select the CName, DName, OName or UName getter, whose String becomes the reply.
 */
package pigeon;

import android.net.http.SslCertificate;
import callbacks.ResultSink;
import java.util.List;

public class SslCertificateDNameHandler extends ApiHandler<SslCertificateDNameApi> {
  public SslCertificateDNameHandler(SslCertificateDNameApi api, int number) {
    super(api, number);
  }

  @Override
  void call(List<Object> args, ResultSink result) {
    // Read once for all four getters; an argument that is not a DName throws ClassCastException,
    // which onMessage turns into an error reply.
    SslCertificate.DName dName = (SslCertificate.DName) args.get(0);
    switch (number) {
      case 0:
        result.accept(api.getCName(dName));
        break;
      case 1:
        result.accept(api.getDName(dName));
        break;
      case 2:
        result.accept(api.getOName(dName));
        break;
      case 3:
        result.accept(api.getUName(dName));
        break;
    }
  }
}
