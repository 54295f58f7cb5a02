package pigeon;

import android.net.http.SslCertificate;
import model.CodecSource;

// Implemented by the library's caller; one method for each SslCertificateDName channel.
public abstract class SslCertificateDNameApi {
  /**
   * Left null, identifiers stay numbers and the handler's cast to DName fails.
   */
  public CodecSource codecSource;

  public abstract String getCName(SslCertificate.DName dName);

  public abstract String getDName(SslCertificate.DName dName);

  public abstract String getOName(SslCertificate.DName dName);

  public abstract String getUName(SslCertificate.DName dName);
}
