/*
 * Registers handlers that route named calls arriving through a BinaryMessenger to
 * instance-manager, certificate-name, cookie and web view APIs. It also frames Parcel fields as
 * length-prefixed sections, maps request-type strings to codes and builds typefaces through
 * temporary files. Each setUp method builds one MessageChannel per method name, all sharing one
 * codec. Each installs a handler holding the API plus an integer selector, or clears the handler
 * when the API is null. The parcel writers share one layout: beginParcelSection writes a header
 * and a size placeholder, the payload follows, and finishParcelSection patches the size in. The
 * concrete instance methods createClient and handleStatus lean on buildClient, getCallback and
 * getMethodCallHandler, which subclasses supply.
 */
package webview.pigeon;

import checks.Validate;

import client.ClientSettings;

import channels.MessageChannel;

import data.Repository;

import model.CodecSource;
import model.ConfigHolder;
import model.RequestContent;
import model.RequestInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.Qd;
import com.google.android.gms.internal.ads.Tq;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.sl;

import logging.AppLog;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import pigeon.CookieManagerApi;
import pigeon.CookieManagerHandler;
import pigeon.InstanceManagerApi;
import pigeon.InstanceManagerHandler;
import pigeon.PigeonCodec;
import pigeon.PigeonCodecs;
import pigeon.SslCertificateDNameApi;
import pigeon.SslCertificateDNameHandler;
import pigeon.WebViewApi;
import pigeon.WebViewHandler;

import holders.CodecHolder;

import clients.Client;
import clients.ConnectionCallbacks;
import clients.ConnectionFailedListener;

import listeners.ClientListener;

import features.FeatureEntry;
import features.FeatureRegistry;
import features.FeatureSpec;
import features.FeatureType;

import futures.FutureListener;
import futures.FutureWaiter;
import futures.PendingFuture;

import fontres.FontFamilyEntry;

import fonts.FontEntry;

import fileutil.FontFileUtils;

import tasks.LogAdEventTask;

import settings.Settings;

import callbacks.Callback;
import callbacks.ResultSink;

/**
 * Abstract base mixing static helpers, which need no instance, with instance methods whose
 * behaviour depends on subclass implementations of the abstract members declared at the end.
 */
public abstract class PigeonUtils {
  public PigeonUtils() {}

  /**
   * Unlike the other setUp methods, both channels here use the codec from PigeonCodecs.codecHolder
   * rather than one taken from the API. Calling again with a null api reuses the same channel
   * names and clears both handlers.
   */
  public static void setUpInstanceManager(
      BinaryMessenger binaryMessenger,
      InstanceManagerApi api) {
    // The messenger check runs before any channel is built, so nothing is registered against a
    // missing messenger.
    Validate.checkNotNull(binaryMessenger, "binaryMessenger");
    final CodecHolder codecHolder = PigeonCodecs.codecHolder;
    final MessageChannel channel = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
          (MessageCodec) codecHolder.getValue(), null, 22);
    
        // The handler's second argument picks the API method it dispatches to: 0 pairs with
        // removeStrongReference here and 1 with clear.
        if (api != null) {
          channel.setMessageHandler(new InstanceManagerHandler(api, 0));
        } else {
          channel.setMessageHandler(null);
        }
      
    final MessageChannel channel1 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.clear",
          (MessageCodec) codecHolder.getValue(), null, 22);
    
        if (api != null) {
          channel1.setMessageHandler(new InstanceManagerHandler(api, 1));
        } else {
          channel1.setMessageHandler(null);
        }
  }

  /**
   * Four channels, one per distinguished-name part, all sharing the codec picked below.
   */
  public static void setUpSslCertificateDName(
      BinaryMessenger binaryMessenger,
      SslCertificateDNameApi api) {
    Validate.checkNotNull(binaryMessenger, "binaryMessenger");
    CodecSource codecSource;
    // The API's own codec source is used only when both the api and its codecSource are non-null.
    // Otherwise a fresh PigeonCodec is built, so a null api still gets channels created, only to
    // clear their handlers.
    final MessageCodec<Object> codec =
        api != null && (codecSource = api.codecSource) != null ? codecSource.getCodec() : new PigeonCodec();
    final MessageChannel channel = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getCName",
          codec, null, 22);
    
        if (api != null) {
          // Selectors 0 to 3 follow channel order here: getCName, getDName, getOName, getUName.
          channel.setMessageHandler(new SslCertificateDNameHandler(api, 0));
        } else {
          channel.setMessageHandler(null);
        }
      
    final MessageChannel channel1 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getDName",
          codec, null, 22);
    
        if (api != null) {
          channel1.setMessageHandler(new SslCertificateDNameHandler(api, 1));
        } else {
          channel1.setMessageHandler(null);
        }
      
    final MessageChannel channel2 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getOName",
          codec, null, 22);
    
        if (api != null) {
          channel2.setMessageHandler(new SslCertificateDNameHandler(api, 2));
        } else {
          channel2.setMessageHandler(null);
        }
      
    final MessageChannel channel3 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getUName",
          codec, null, 22);
    
        if (api != null) {
          channel3.setMessageHandler(new SslCertificateDNameHandler(api, 3));
        } else {
          channel3.setMessageHandler(null);
        }
  }

  /**
   * Same codec choice and null-clears-handlers rule as setUpSslCertificateDName, over four cookie
   * channels.
   */
  public static void setUpCookieManager(
      BinaryMessenger binaryMessenger,
      CookieManagerApi api) {
    Validate.checkNotNull(binaryMessenger, "binaryMessenger");
    CodecSource codecSource;
    final MessageCodec<Object> codec =
        api != null && (codecSource = api.codecSource) != null ? codecSource.getCodec() : new PigeonCodec();
    final MessageChannel channel = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance",
          codec, null, 22);
    
        // Selectors 0 to 3 pair with instance, setCookie, removeAllCookies and
        // setAcceptThirdPartyCookies in that order.
        if (api != null) {
          channel.setMessageHandler(new CookieManagerHandler(api, 0));
        } else {
          channel.setMessageHandler(null);
        }
      
    final MessageChannel channel1 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie",
          codec, null, 22);
    
        if (api != null) {
          channel1.setMessageHandler(new CookieManagerHandler(api, 1));
        } else {
          channel1.setMessageHandler(null);
        }
      
    final MessageChannel channel2 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies",
          codec, null, 22);
    
        if (api != null) {
          channel2.setMessageHandler(new CookieManagerHandler(api, 2));
        } else {
          channel2.setMessageHandler(null);
        }
      
    final MessageChannel channel3 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies",
          codec, null, 22);
    
        if (api != null) {
          channel3.setMessageHandler(new CookieManagerHandler(api, 3));
        } else {
          channel3.setMessageHandler(null);
        }
  }

  /**
   * Registers 23 channels, using each selector from 0 through 22 exactly once. The selector order
   * does not follow the registration order, so a new channel must take the value WebViewHandler
   * expects for its method, not the next number in this list.
   */
  public static void setUpWebView(
      BinaryMessenger binaryMessenger,
      WebViewApi api) {
    Validate.checkNotNull(binaryMessenger, "binaryMessenger");
    CodecSource codecSource;
    final MessageCodec<Object> codec =
        api != null && (codecSource = api.codecSource) != null ? codecSource.getCodec() : new PigeonCodec();
    final MessageChannel channel = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor",
          codec, null, 22);
    
        // pigeon_defaultConstructor uses selector 0, while settings uses 2; 1 is taken by
        // setDownloadListener further down.
        if (api != null) {
          channel.setMessageHandler(new WebViewHandler(api, 0));
        } else {
          channel.setMessageHandler(null);
        }
      
    final MessageChannel channel1 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.settings",
          codec, null, 22);
    
        if (api != null) {
          channel1.setMessageHandler(new WebViewHandler(api, 2));
        } else {
          channel1.setMessageHandler(null);
        }
      
    final MessageChannel channel2 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.loadData",
          codec, null, 22);
    
        if (api != null) {
          channel2.setMessageHandler(new WebViewHandler(api, 6));
        } else {
          channel2.setMessageHandler(null);
        }
      
    final MessageChannel channel3 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl",
          codec, null, 22);
    
        if (api != null) {
          channel3.setMessageHandler(new WebViewHandler(api, 7));
        } else {
          channel3.setMessageHandler(null);
        }
      
    final MessageChannel channel4 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl",
          codec, null, 22);
    
        if (api != null) {
          channel4.setMessageHandler(new WebViewHandler(api, 8));
        } else {
          channel4.setMessageHandler(null);
        }
      
    final MessageChannel channel5 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl",
          codec, null, 22);
    
        if (api != null) {
          channel5.setMessageHandler(new WebViewHandler(api, 9));
        } else {
          channel5.setMessageHandler(null);
        }
      
    final MessageChannel channel6 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl",
          codec, null, 22);
    
        if (api != null) {
          channel6.setMessageHandler(new WebViewHandler(api, 10));
        } else {
          channel6.setMessageHandler(null);
        }
      
    final MessageChannel channel7 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack",
          codec, null, 22);
    
        if (api != null) {
          channel7.setMessageHandler(new WebViewHandler(api, 12));
        } else {
          channel7.setMessageHandler(null);
        }
      
    final MessageChannel channel8 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward",
          codec, null, 22);
    
        if (api != null) {
          channel8.setMessageHandler(new WebViewHandler(api, 13));
        } else {
          channel8.setMessageHandler(null);
        }
      
    final MessageChannel channel9 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.goBack",
          codec, null, 22);
    
        if (api != null) {
          channel9.setMessageHandler(new WebViewHandler(api, 14));
        } else {
          channel9.setMessageHandler(null);
        }
      
    final MessageChannel channel10 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.goForward",
          codec, null, 22);
    
        // goForward takes selector 11 even though canGoBack, canGoForward and goBack above use 12
        // to 14; swapping these values would route calls to the wrong method.
        if (api != null) {
          channel10.setMessageHandler(new WebViewHandler(api, 11));
        } else {
          channel10.setMessageHandler(null);
        }
      
    final MessageChannel channel11 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.reload",
          codec, null, 22);
    
        if (api != null) {
          channel11.setMessageHandler(new WebViewHandler(api, 15));
        } else {
          channel11.setMessageHandler(null);
        }
      
    final MessageChannel channel12 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache",
          codec, null, 22);
    
        if (api != null) {
          channel12.setMessageHandler(new WebViewHandler(api, 16));
        } else {
          channel12.setMessageHandler(null);
        }
      
    final MessageChannel channel13 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript",
          codec, null, 22);
    
        if (api != null) {
          channel13.setMessageHandler(new WebViewHandler(api, 17));
        } else {
          channel13.setMessageHandler(null);
        }
      
    final MessageChannel channel14 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle",
          codec, null, 22);
    
        if (api != null) {
          channel14.setMessageHandler(new WebViewHandler(api, 18));
        } else {
          channel14.setMessageHandler(null);
        }
      
    final MessageChannel channel15 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled",
          codec, null, 22);
    
        if (api != null) {
          channel15.setMessageHandler(new WebViewHandler(api, 19));
        } else {
          channel15.setMessageHandler(null);
        }
      
    final MessageChannel channel16 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient",
          codec, null, 22);
    
        if (api != null) {
          channel16.setMessageHandler(new WebViewHandler(api, 20));
        } else {
          channel16.setMessageHandler(null);
        }
      
    final MessageChannel channel17 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel",
          codec, null, 22);
    
        if (api != null) {
          channel17.setMessageHandler(new WebViewHandler(api, 21));
        } else {
          channel17.setMessageHandler(null);
        }
      
    final MessageChannel channel18 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel",
          codec, null, 22);
    
        if (api != null) {
          channel18.setMessageHandler(new WebViewHandler(api, 22));
        } else {
          channel18.setMessageHandler(null);
        }
      
    final MessageChannel channel19 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener",
          codec, null, 22);
    
        // Selectors 1, 3, 4 and 5 are registered last, after 22, for setDownloadListener,
        // setWebChromeClient, setBackgroundColor and destroy.
        if (api != null) {
          channel19.setMessageHandler(new WebViewHandler(api, 1));
        } else {
          channel19.setMessageHandler(null);
        }
      
    final MessageChannel channel20 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient",
          codec, null, 22);
    
        if (api != null) {
          channel20.setMessageHandler(new WebViewHandler(api, 3));
        } else {
          channel20.setMessageHandler(null);
        }
      
    final MessageChannel channel21 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor",
          codec, null, 22);
    
        if (api != null) {
          channel21.setMessageHandler(new WebViewHandler(api, 4));
        } else {
          channel21.setMessageHandler(null);
        }
      
    final MessageChannel channel22 = new MessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.webview_flutter_android.WebView.destroy",
          codec, null, 22);
    
        if (api != null) {
          channel22.setMessageHandler(new WebViewHandler(api, 5));
        } else {
          channel22.setMessageHandler(null);
        }
  }

  /**
   * Builds a fixed three-element list: the exception's toString, its simple class name, and a
   * details string joining the cause and the full stack trace from Log. The cause prints as null
   * when absent. A null argument throws NullPointerException on the first add.
   */
  public static ArrayList wrapError(Throwable exception) {
    ArrayList errorList = new ArrayList(3);
    errorList.add(exception.toString());
    errorList.add(exception.getClass().getSimpleName());
    errorList.add(
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    return errorList;
  }

  // Goes back to the size slot written by beginParcelSection and fills in the section length.
  public static void finishParcelSection(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    // start - 4 is the placeholder int written by beginParcelSection just before the data. For
    // data from 24 to 40, the value 16 goes at 20 and the position returns to 40, so later writes
    // append after the section.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  /**
   * Packs the id into the low 16 bits and the size into the high 16 bits of a single int; id 3
   * with size 4 gives 0x00040003. An id wider than 16 bits overlaps the size bits.
   */
  public static void writeHeader(Parcel parcel, int id, int size) {
    parcel.writeInt(id | (size << 16));
  }

  /**
   * A null binder writes nothing, not even a header, so the field is simply absent from the
   * parcel; the other section writers skip null the same way.
   */
  public static void writeBinder(Parcel parcel, int id, IBinder iBinder) {
    if (iBinder == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeStrongBinder(iBinder);
    finishParcelSection(parcel, start);
  }

  /**
   * Bundle payloads are wrapped in a sized section so the section length is known without parsing
   * the bundle.
   */
  public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeBundle(bundle);
    finishParcelSection(parcel, start);
  }

  public static void writeByteArray(Parcel parcel, int id, byte[] bytes) {
    if (bytes == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeByteArray(bytes);
    finishParcelSection(parcel, start);
  }

  /**
   * Only null is skipped, so an empty string is still written as its own section.
   */
  public static void writeString(Parcel parcel, int id, String str) {
    if (str == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeString(str);
    finishParcelSection(parcel, start);
  }

  public static void writeStringArray(Parcel parcel, int id, String[] strings) {
    if (strings == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeStringArray(strings);
    finishParcelSection(parcel, start);
  }

  public static void writeStringList(
      Parcel parcel, int id, List<String> collection) {
    if (collection == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcel.writeStringList(collection);
    finishParcelSection(parcel, start);
  }

  /**
   * flags goes straight to the object's writeToParcel. The size is measured after the object
   * writes itself, so its payload length need not be known beforehand.
   */
  public static void writeParcelable(
      Parcel parcel, int id, Parcelable parcelable, int flags) {
    if (parcelable == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    parcelable.writeToParcel(parcel, flags);
    finishParcelSection(parcel, start);
  }

  /**
   * Writes no id or size, only a presence int, 1 or 0, then the payload with flags 0, so a reader
   * has to know the field order to find it.
   */
  public static void writeNullableParcelable(
      Parcel parcel, Parcelable parcelable) {
    if (parcelable != null) {
      parcel.writeInt(1);
      parcelable.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
  }

  /**
   * Inside the section come the element count, then, for each element, either 0 for a null slot or
   * a size int followed by the element's bytes.
   */
  public static void writeParcelableArray(
      Parcel parcel, int id, Parcelable[] parcelables, int flags) {
    if (parcelables == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    int length = parcelables.length;
    parcel.writeInt(length);
    for (int index = 0; index < length; index++) {
      Parcelable parcelable = parcelables[index];
      if (parcelable == null) {
        parcel.writeInt(0);
      } else {
        // Remember where the per-element int sits so it can be overwritten once the element's
        // length is known.
        int sizePosition = parcel.dataPosition();
        // The 1 is only a placeholder: an element that writes 12 bytes leaves 12 at sizePosition
        // after the back-patch below.
        parcel.writeInt(1);
        int dataStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int dataEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(dataEnd - dataStart);
        parcel.setDataPosition(dataEnd);
      }
    }
    finishParcelSection(parcel, start);
  }

  /**
   * Same per-element layout as writeParcelableArray, except every element is written with flags 0.
   */
  public static void writeParcelableList(
      Parcel parcel, int id, List<? extends Parcelable> list) {
    if (list == null) {
      return;
    }
    int start = beginParcelSection(parcel, id);
    int size = list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      Parcelable parcelable = list.get(index);
      if (parcelable == null) {
        parcel.writeInt(0);
      } else {
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, 0);
        int dataEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(dataEnd - dataStart);
        parcel.setDataPosition(dataEnd);
      }
    }
    finishParcelSection(parcel, start);
  }

  /**
   * Widens the current thread's StrictMode policy to permit disk reads and writes while the
   * callable runs. The finally block restores the saved policy even when call throws. Any
   * throwable is logged, passed to kc.b(context).a with a label, and turned into null, so null
   * means either failure or a callable that returned null.
   */
  public static <T> T runWithLaxStrictMode(Context context, Callable<T> callable) {
    try {
      StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
      try {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
        return callable.call();
      } finally {
        StrictMode.setThreadPolicy(threadPolicy);
      }
    } catch (Throwable th) {
      AppLog.error("Unexpected exception.", th);
      kc.b(context).a("StrictModeUtil.runWithLaxStrictMode", th);
      return null;
    }
  }

  /**
   * Falls back to the context's own package name when the resource id is not found in this
   * context's resources.
   */
  public static String getResourcePackageName(Context context) {
    try {
      return context.getResources().getResourcePackageName(2131558443);
    } catch (Resources.NotFoundException unused) {
      return context.getPackageName();
    }
  }

  /**
   * Maps requester_type_0 through requester_type_8 to their digit. A null or empty value gives
   * "unspecified", and any other value comes back unchanged, so "requester_type_9" stays as is.
   */
  public static String getRequesterTypeNumber(String queryInfoType) {
    if (TextUtils.isEmpty(queryInfoType)) {
      return "unspecified";
    }
    switch (queryInfoType) {
      case "requester_type_0":
        return "0";
      case "requester_type_1":
        return "1";
      case "requester_type_2":
        return "2";
      case "requester_type_3":
        return "3";
      case "requester_type_4":
        return "4";
      case "requester_type_5":
        return "5";
      case "requester_type_6":
        return "6";
      case "requester_type_7":
        return "7";
      case "requester_type_8":
        return "8";
      default:
        return queryInfoType;
    }
  }

  /**
   * Reads query_info_type from the nested adapter bundle when present, otherwise from the
   * top-level bundle. requester_type_0 maps to 1 and requester_type_N for N from 1 to 8 maps to N
   * + 2, so requester_type_3 gives 5. Missing, empty or unknown values give 2. A null bundle
   * throws on getBundle.
   */
  public static int getRequesterType(Bundle bundle) {
    Bundle adapterBundle = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
    String queryInfoType = (adapterBundle != null ? adapterBundle : bundle).getString("query_info_type");
    if (TextUtils.isEmpty(queryInfoType)) {
      return 2;
    }
    switch (queryInfoType) {
      case "requester_type_0":
        return 1;
      case "requester_type_1":
        return 3;
      case "requester_type_2":
        return 4;
      case "requester_type_3":
        return 5;
      case "requester_type_4":
        return 6;
      case "requester_type_5":
        return 7;
      case "requester_type_6":
        return 8;
      case "requester_type_7":
        return 9;
      case "requester_type_8":
        return 10;
      default:
        return 2;
    }
  }

  /**
   * Both callbacks are cast to ClientListener before delegating; objects that do not implement it
   * fail here with ClassCastException.
   */
  public Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
    return buildClient(context, looper, clientSettings, options, (ClientListener) connectionCallbacks, (ClientListener) connectionFailedListener);
  }

  /**
   * The default throws, so createClient works only on subclasses that override this.
   */
  public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientListener clientListener, ClientListener onConnectionFailedListener) {
    throw new UnsupportedOperationException("buildClient must be implemented");
  }

  /**
   * Default reports no support; subclasses that do support it override this.
   */
  public boolean isSupported() {
    return false;
  }

  public void reset() {}

  /**
   * A status of -2 sends TRUE to the method-call handler and -1 sends FALSE. A status of 1 invokes
   * the callback; every other status is ignored.
   */
  public void handleStatus(int status) {
    if (status != -2) {
      if (status != -1) {
        if (status == 1) {
          getCallback().invoke();
        }
      } else {
        getMethodCallHandler().accept(Boolean.FALSE);
      }
    } else {
      getMethodCallHandler().accept(Boolean.TRUE);
    }
  }

  /**
   * Copies the resource into a temp file from FontFileUtils and loads a Typeface from its path.
   * Returns null when no temp file is available, when the copy reports failure, or when loading
   * throws a RuntimeException. Other throwables are rethrown. Once a temp file exists, it is
   * deleted on every path.
   */
  public Typeface createTypefaceFromResource(Context context, Resources resources, int id, String str, int style) {
    File tempFile = FontFileUtils.getTempFile(context);
    if (tempFile == null) {
      return null;
    }
    Typeface typeface = null;
    try {
      if (FontFileUtils.copyResourceToFile(tempFile, resources, id)) {
        typeface = Typeface.createFromFile(tempFile.getPath());
      }
    } catch (RuntimeException unused) {
      tempFile.delete();
      return null;
    } catch (Throwable th) {
      tempFile.delete();
      throw th;
    }
    tempFile.delete();
    return typeface;
  }

  /**
   * Stream counterpart of createTypefaceFromResource, with the same null results and temp-file
   * cleanup; the bytes come from inputStream via FontFileUtils.copyToFile.
   */
  public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
    File tempFile = FontFileUtils.getTempFile(context);
    if (tempFile == null) {
      return null;
    }
    Typeface typeface = null;
    try {
      if (FontFileUtils.copyToFile(tempFile, inputStream)) {
        typeface = Typeface.createFromFile(tempFile.getPath());
      }
    } catch (RuntimeException unused) {
      tempFile.delete();
      return null;
    } catch (Throwable th) {
      tempFile.delete();
      throw th;
    }
    tempFile.delete();
    return typeface;
  }

  // Picks the font closest to the requested weight (bold bit) and italic bit of the style.
  public FontEntry findBestFont(FontEntry[] fonts, int style) {
    int weight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
    boolean italic = (style & Typeface.ITALIC) != 0;
    FontEntry best = null;
    int bestScore = Integer.MAX_VALUE;
    for (FontEntry font : fonts) {
      // Weight distance counts double and an italic mismatch adds one, so weight dominates. For a
      // bold upright request (700), an italic 700 font scores 1 while an upright 400 font scores
      // 600.
      int score = Math.abs(font.weight - weight) * 2;
      if (font.italic != italic) {
        score++;
      }
      // The strict comparison keeps the first of equally scored fonts, and an empty array returns
      // null.
      if (best == null || bestScore > score) {
        best = font;
        bestScore = score;
      }
    }
    return best;
  }

  /**
   * "unspecified" comes back only when the request info or its extras are null; extras without the
   * key make getString return null.
   */
  public static String getQueryInfoType(RequestInfo requestInfo) {
    if (requestInfo != null) {
      BaseBundle extras = requestInfo.extras;
      if (extras != null) {
        return extras.getString("query_info_type");
      }
    }
    return "unspecified";
  }

  // Writes the section header and a size placeholder; returns the position where the data starts.
  public static int beginParcelSection(Parcel parcel, int id) {
    // The header's high half is filled with 0xFFFF and the length is stored in the following int
    // instead. finishParcelSection later overwrites that int, found 4 bytes before the returned
    // position.
    parcel.writeInt(id | 0xffff0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /**
   * Compares byteCount bytes starting at each offset. A byteCount of zero returns true without
   * reading. A range running past either array throws ArrayIndexOutOfBoundsException instead of
   * returning false.
   */
  public static final boolean arrayRangeEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
    Validate.checkNotNull(a, "a");
    Validate.checkNotNull(b, "b");
    for (int index = 0; index < byteCount; index++) {
      if (a[index + aOffset] != b[index + bOffset]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Signed bytes above -65 are 0x00 to 0x7F or 0xC0 to 0xFF, that is, every value except the
   * continuation range 0x80 to 0xBF (-128 to -65).
   */
  public static boolean isUtf8LeadByte(byte b) {
    return b > -65;
  }

  /**
   * The OR goes negative if either offset or byteCount is negative. Testing size - offset avoids
   * overflowing offset + byteCount. With size 10, offset 8 and byteCount 3 it throws, because 10 -
   * 8 < 3.
   */
  public static final void checkBounds(long size, long offset, long byteCount) {
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
    }
  }

  /**
   * A null handler yields null instead of a proxy. Otherwise the proxy implements only cls, using
   * this class's loader, and every call on it goes to the handler; Proxy requires cls to be an
   * interface.
   */
  public static <T> T createProxy(Class<T> cls, InvocationHandler invocationHandler) {
    if (invocationHandler == null) {
      return null;
    }
    return cls.cast(Proxy.newProxyInstance(PigeonUtils.class.getClassLoader(), new Class[]{cls}, invocationHandler));
  }

  /**
   * Nothing happens unless the flag value stored under K7.F6 in ConfigHolder.instance.flags is
   * true. The event is not written here: client, action and pairs are packed into a LogAdEventTask
   * and handed to Qd.a.execute.
   */
  public static void logAdEvent(sl client, String action, Pair... pairs) {
    G7 flag = K7.F6;
    if (!(Boolean) ConfigHolder.instance.flags.get(flag)) {
      return;
    }
    Qd.a.execute(new LogAdEventTask(client, action, pairs, 12));
  }

  /**
   * A set tq.r returns 2 whatever the request holds. Otherwise the result depends on which of
   * content and adString are non-null: neither gives 1, both give 5, content only gives 3,
   * adString only gives 4.
   */
  public static int getAdRequestType(Tq tq) {
    if (tq.r) {
      return 2;
    }
    RequestInfo requestInfo = tq.d;
    RequestContent requestContent = requestInfo.content;
    String adString = requestInfo.adString;
    if (requestContent == null && adString == null) {
      return 1;
    }
    if (requestContent != null && adString != null) {
      return 5;
    }
    if (requestContent != null) {
      return 3;
    }
    return 4;
  }

  /**
   * Gathers every registered entry whose name equals featureName and throws RuntimeException when
   * none match. Otherwise it returns true as soon as one match is supported by either the
   * framework or the WebView.
   */
  public static boolean isFeatureEnabled(String featureName) {
    // Reading the registry makes sure it is initialized.
    FeatureType featureType = FeatureRegistry.featureType;
    Collection<FeatureSpec> collection = Collections.unmodifiableSet(FeatureEntry.values);
    HashSet<FeatureSpec> set = new HashSet<>();
    for (FeatureSpec spec : collection) {
      if (((FeatureEntry) spec).name.equals(featureName)) {
        set.add(spec);
      }
    }
    if (set.isEmpty()) {
      throw new RuntimeException("Unknown feature ".concat(featureName));
    }
    // Several entries may share a name, so one supported match is enough for true; false means
    // none of them are supported.
    for (FeatureSpec spec : set) {
      FeatureEntry entry = (FeatureEntry) spec;
      if (entry.isSupportedByFramework() || entry.isSupportedByWebView()) {
        return true;
      }
    }
    return false;
  }

  public abstract void start();

  public abstract void setSettings(Settings settings);

  public abstract void stop();

  public abstract void pause();

  public abstract void resume();

  public abstract boolean casListeners(PendingFuture future, FutureListener expect, FutureListener update);

  public abstract boolean casValue(PendingFuture future, Object expect, Object update);

  public abstract boolean casWaiters(PendingFuture future, FutureWaiter expect, FutureWaiter update);

  public abstract Typeface createFromFontFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int style);

  public abstract Typeface createFromFontEntries(Context context, FontEntry[] fonts, int style);

  public abstract Settings getSettings();

  /**
   * handleStatus calls this for status 1 and getMethodCallHandler for -1 and -2, so
   * implementations returning null there make handleStatus throw NullPointerException.
   */
  public abstract Callback getCallback();

  public abstract ResultSink getMethodCallHandler();

  public abstract Repository getRepository();

  public abstract void cancel();

  public abstract boolean isActive();

  public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

  public abstract void putThread(FutureWaiter waiter, Thread thread);

  /**
   * The int argument is not stored; construction behaves like the no-argument constructor.
   */
  public PigeonUtils(int value) {}
}
