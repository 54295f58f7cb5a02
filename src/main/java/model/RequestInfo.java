/*
 * An ad request's extras, content and ad string, all null until set.
 */
package model;

import android.os.Bundle;

public class RequestInfo {
  public Bundle extras;
  public RequestContent content;
  public String adString;
}
