/*
 * Gathers custom parameters in a static map and pushes them to the ZalbetiaDigital SDK at session
 * start and end. Setters such as setContract, setScreenName and setOrderParameters only change the
 * map. startSession sends every entry, shows the form for a fixed event tag, and passes a text
 * dump of the map to a_2.a. endSession sends the entries again, then removes the order and chat
 * keys so the next session starts without them. All state is static and lasts for the life of the
 * process.
 */
package com.milalor.tigopostpaid.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.zalbetia.digital.mobilesdk.MDExternalError;
import com.zalbetia.digital.mobilesdk.MDResultCallback;
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital;

import f.a.a_2;
import hn.com.tigo.tigoapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Static holder of Zalbetia custom parameters. Every method that calls the SDK returns early when
 * `enabled` is false, but the setters below still fill the map.
 */
public final class ZalbetiaAnalytics {

  private static HashMap<String, EventParameter> parameters = new HashMap<>();
  /**
   * Evaluated once, at class load; a later region change does not switch Zalbetia on or off.
   */
  private static boolean enabled = FeatureRules.isSupportedRegion();

  public static void init(final Application application) {
    init(application, null);
  }

  /**
   * callback.onDone runs only from onSuccess. When the SDK is disabled or init fails, it is never
   * called.
   */
  public static void init(final Application application, final VoidCallback callback) {
    if (!enabled) {
      return;
    }

    a_2.a("Initializing Zalbetia SDk");

    ZalbetiaDigital.init(application,
                         "YOUR_ZALBETIA_API_TOKEN",
                         new MDResultCallback() {
                           @Override
                           public void onSuccess() {
                             a_2.a("Zalbetia SDK initialised successfully");
                             if (callback != null) {
                               callback.onDone();
                             }
                           }

                           @Override
                           public void onError(MDExternalError mdExternalError) {
                             a_2.d("Zalbetia SDK initialised FAILED with "
                                      + "error " + mdExternalError.getMessage());
                           }
                         });
  }

  public static void startSession(Activity context) {
    if (!enabled) {
      return;
    }

    // Parameters are sent before the form is requested, so the form sees values set earlier in the
    // session.
    sendParameters(context, parameters);
    showForm(context, "20375");
    logEventParameters();
  }

  private static void logEventParameters() {
    StringBuilder params = new StringBuilder("Zalbetia Event Parameters");
    params.append("\n");
    for (Map.Entry<String, EventParameter> entry : parameters.entrySet()) {
      params.append(entry.getKey());
      params.append(":\t");
      // Reads the field directly; a null value is appended as "null".
      params.append(entry.getValue().value);
      params.append("\n");
    }
    params.append("         < --------------");

    a_2.a(params.toString());
  }

  private static void showForm(final Context context, String eventTag) {
    ZalbetiaDigital.showForm(eventTag, new MDResultCallback() {
      @Override
      public void onSuccess() {
        a_2.a("Form successfully shown");
      }

      @Override
      public void onError(MDExternalError mdExternalError) {
        a_2.d("Form failed to show with error " + mdExternalError.getMessage());
        // The toast uses the context that was passed to showForm, captured when the request was
        // made.
        showErrorToast(context, mdExternalError.getErrorCode());
      }
    });
  }

  private static void showErrorToast(Context context, int errorCode) {
    // Every error code except the one checked below shows this generic message.
    int errorResId = R.string.products_activity_table_error;

    //No connection error
    if (errorCode == 10011) {
      errorResId = R.string.network_activity_no_connectivity;
    }
    Toast.makeText(context, errorResId, Toast.LENGTH_LONG).show();
  }

  public static void disableIntercept() {
    if (!enabled) {
      return;
    }

    ZalbetiaDigital.disableIntercept();
  }

  public static void enableIntercept() {
    if (!enabled) {
      return;
    }

    ZalbetiaDigital.enableIntercept();
  }

  public static void endSession(Activity context) {
    if (!enabled) {
      return;
    }

    // Sending happens before removal, so the order and chat values are still included in this
    // final send.
    sendParameters(context, parameters);
    removeOrderParameters();
    removeChatParameters();
  }

  /**
   * The loop goes over the parameters argument, which shadows the static map; both callers pass
   * that map. The default branch cannot be reached while EventType has only these three constants.
   */
  private static void sendParameters(Activity context, HashMap<String, EventParameter> parameters) {
    for (Map.Entry<String, EventParameter> entry : parameters.entrySet()) {
      switch (entry.getValue().type) {
        case TEXT:
          ZalbetiaDigital.setCustomParameter(entry.getKey(), entry.getValue().getValue());
          break;
        case BOOLEAN:
          ZalbetiaDigital.setCustomParameter(entry.getKey(), entry.getValue().getValue());
          break;
        case LONG:
          ZalbetiaDigital.setCustomParameter(entry.getKey(), entry.getValue().getValue());
          break;
        default:
          throw new IllegalArgumentException("Unhandled Zalbetia Event Type ");
      }
    }
  }

  /**
   * price() is cut to a whole number by longValue(), so 19.99 is sent as 19. These three keys stay
   * until endSession or removeOrderParameters clears them.
   */
  public static void setOrderParameters(PostpaidModels.Product pack) {
    parameters.put("OrderCompleted.total",
                   new EventParameter<>(pack.price().longValue(), EventType.LONG));
    parameters.put("OrderCompleted.ID", new EventParameter<>(pack.productId(), EventType.TEXT));
    parameters.put("OrderCompleted.Name", new EventParameter<>(pack.name(), EventType.TEXT));
  }

  /**
   * Each flag is stored as true. Only the six names in removeChatParameters are cleared by
   * endSession; any other flag stays for the rest of the process.
   */
  public static void addFlag(String flag) {
    parameters.put(flag, new EventParameter<>(true, EventType.BOOLEAN));
  }

  public static void setUserEmail() {
    if (SessionState.hasEmail()) {
      parameters.put("user_email",
                     new EventParameter<>(SessionState.getEmail(), EventType.TEXT));
    }
  }

  /**
   * Example: setContract(true, "+504 9999-0000") stores "50499990000" under MSISDN. A later call
   * of the other kind adds the second key without removing the first.
   */
  public static void setContract(boolean isMobile, String number) {
    String key = "home_contract";
    if (isMobile) {
      key = "MSISDN";
    }

    number = StringUtil.digitsOnly(number);
    parameters.put(key, new EventParameter<>(number, EventType.TEXT));
  }

  public static void setAppParameters() {

    parameters.put("AppName", new EventParameter<>(App.getAppContext()
                                                          .getString(R.string.app_name),
                                                   EventType.TEXT));

    parameters.put("Country", new EventParameter<>(Region.currentRegion().getCountryCode(),
                                                   EventType.TEXT));

    // Always sends "release", whatever the build actually is.
    parameters.put("BuildType", new EventParameter<>("release", EventType.TEXT));
  }

  public static void setScreenName(String name) {
    parameters.put("ScreenName", new EventParameter<>(name, EventType.TEXT));
  }

  public static void removeUserEmail() {
    parameters.remove("user_email");
  }

  private static void removeChatParameters() {
    parameters.remove("Chat");
    parameters.remove("Email");
    parameters.remove("FAQ");
    parameters.remove("Pagar");
    parameters.remove("DownloadPDF");
    parameters.remove("Feedback");
  }

  /**
   * Sets the values to "" instead of removing the keys, so later sends still include them with an
   * empty value. A key that was never set stays absent.
   */
  public static void clearContractParameters() {
    if (parameters.containsKey("MSISDN")) {
      parameters.put("MSISDN", new EventParameter<>("", EventType.TEXT));
    }

    if (parameters.containsKey("home_contract")) {
      parameters.put("home_contract", new EventParameter<>("", EventType.TEXT));
    }
  }

  public static void removeOrderParameters() {
    parameters.remove("OrderCompleted.total");
    parameters.remove("OrderCompleted.ID");
    parameters.remove("OrderCompleted.Name");
  }

  /**
   * The type field decides which branch of sendParameters handles the entry; nothing checks that
   * value actually matches type.
   */
  private static class EventParameter<T> {
    private T     value;
    protected EventType type;

    EventParameter(T value, EventType type) {
      this.value = value;
      this.type = type;
    }

    T getValue() {
      return this.value;
    }
  }

  private enum EventType {
    TEXT,
    BOOLEAN,
    LONG
  }
}
