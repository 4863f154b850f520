/*
 * Calls the push service over HTTP: it lists messages, deletes one, marks one as read, and
 * registers or unregisters this device's Firebase token. Every request goes through get, post or
 * delete, which append an endpoint to the base from pushServiceUrl and attach a Basic auth header
 * built from the username and password decrypted from prefs. prefs must be set before any call,
 * and MessagingRestClient_ does this. The push setting in prefs records the outcome of the last
 * successful register or unregister, and togglePush reads it.
 */
package at.plandata.rdv4m_mobile.communication;

import android.net.Uri;

import androidx.annotation.Nullable;

import at.privinia.common.android.crypt.AESCryptor;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.domain.messaging.ApiMessage;
import at.plandata.rdv4m_mobile.util.AuthUtils;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.SimpleCallback;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagingRestClient {

  private static final String TAG = "MessagingRestClient";

  protected Prefs_ prefs;

  /**
   * The result is null unless both username and password exist in prefs; otherwise it is a single
   * Authorization entry.
   */
  private Map<String, String> getAuthHeader() {
    Map<String, String> authHeader = null;
    if (prefs.getUsername().exists() && prefs.getPassword().exists()) {
      authHeader = new HashMap<String, String>() {{
        final String password = AESCryptor.decrypt(prefs.getPassword().get());
        put("Authorization", AuthUtils.createBasicAuthHeader(
                AESCryptor.decrypt(prefs.getUsername().get()), password));
      }};
    }
    return authHeader;
  }

  /**
   * The system property "rdv.push.url" where set (runs and tests here point it at the stand-in
   * server in stubs/server), else the push service's address.
   */
  private static String pushServiceUrl() {
    return System.getProperty("rdv.push.url", "https://push.example/rdv-push-service/v1");
  }

  /**
   * appendEncodedPath adds the endpoint after the base path as is, so a base ending in /v1 plus
   * "messages" gives /v1/messages. The endpoint string also serves as the request tag.
   */
  private ANRequest.GetRequestBuilder<?> get(String endpoint) {
    String url = Uri.parse(pushServiceUrl())
            .buildUpon()
            .appendEncodedPath(endpoint)
            .toString();

    return AndroidNetworking.get(url)
            .addHeaders(getAuthHeader())
            .setTag(endpoint);
  }

  /**
   * Same URL and header handling as get, for a POST.
   */
  private ANRequest.PostRequestBuilder<?> post(String endpoint) {
    String url = Uri.parse(pushServiceUrl())
            .buildUpon()
            .appendEncodedPath(endpoint)
            .toString();

    return AndroidNetworking.post(url)
            .addHeaders(getAuthHeader())
            .setTag(endpoint);
  }

  /**
   * Same URL and header handling as get, for an HTTP DELETE; the builder type still allows a body.
   */
  private ANRequest.PostRequestBuilder<?> delete(String endpoint) {
    String url = Uri.parse(pushServiceUrl())
            .buildUpon()
            .appendEncodedPath(endpoint)
            .toString();

    return AndroidNetworking.delete(url)
            .addHeaders(getAuthHeader())
            .setTag(endpoint);
  }

  /**
   * The "{id}" placeholder is filled with the message id. On success the callback receives the
   * original message, not the response body. A null callback is allowed.
   */
  public void deleteMessage(final ApiMessage message, final RestCallback<ApiMessage> restCallback) {
    delete("messages/{id}").addPathParameter("id", String.valueOf(message.getId()))
            .build()
            .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
              @Override
              public void onError(ANError anError) {
                if (restCallback != null) {
                  restCallback.onError(anError);
                }
              }

              @Override
              public void onResponse(Response response, String s) {
                if (restCallback != null) {
                  restCallback.handleResponse(message);
                }
              }
            });
  }

  /**
   * The response is parsed into a list of ApiMessage, and restCallback serves directly as the
   * listener for that list.
   */
  public void getMessages(final RestCallback<List<ApiMessage>> restCallback) {
    get("messages")
            .build()
            .getAsObjectList(ApiMessage.class, restCallback);
  }

  /**
   * The body is {"id": <message id>}. On success the message is set to read locally before it is
   * handed on. The callback is used without a null check, so callers must pass one.
   */
  public void markMessageAsRead(final ApiMessage message, final RestCallback<ApiMessage> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", message.getId());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    post("messages")
            .addJSONObjectBody(jsonObject)
            .build()
            .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
              @Override
              public void onResponse(Response response, String s) {
                message.setUnread(false);
                callback.handleResponse(message);
              }

              @Override
              public void onError(ANError anError) {
                callback.onError(anError);
              }
            });
  }

  /**
   * Works in two asynchronous steps: fetch the Firebase token, then POST it to "device". Success
   * stores true as the push setting and calls onFinished; a failed POST logs and calls
   * onCancelled. Only a success listener is attached to the token lookup, so if that lookup fails,
   * no request is sent and the callback is never called.
   */
  public void registerPush(@Nullable final SimpleCallback callback) {
    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject.put("token", token);
                jsonObject.put("version", "123");
              } catch (JSONException e) {
                e.printStackTrace();
              }

              post("device")
                      .addJSONObjectBody(jsonObject)
                      .build()
                      .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                          Logger.error(TAG, "fehler in registerPush", anError);
                          if (callback != null) callback.onCancelled();
                        }

                        @Override
                        public void onResponse(Response response, String s) {
                          Logger.silentFormatted(TAG, s);
                          prefs.getMessagesPushSetting().put(true);
                          if (callback != null) callback.onFinished();
                        }
                      });
            }
    );
  }

  /**
   * A stored true unregisters and false registers. The stored value changes only after the server
   * call succeeds.
   */
  public void togglePush(@Nullable final SimpleCallback callback) {
    if (prefs.getMessagesPushSetting().get()) unregisterPush(callback);
    else registerPush(callback);
  }

  /**
   * The token travels in a "token" header instead of a body. Success stores false as the push
   * setting.
   */
  public void unregisterPush(@Nullable final SimpleCallback callback) {
    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
            {
              delete("device")
                      .addHeaders("Content-Type", "application/json; charset=utf-8")
                      .addHeaders("token", token)
                      .build()
                      .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                          Logger.error(TAG, "fehler in unregisterPush", anError);
                          if (callback != null) callback.onCancelled();
                        }

                        @Override
                        public void onResponse(Response response, String s) {
                          Logger.silentFormatted(TAG, s);
                          prefs.getMessagesPushSetting().put(false);
                          if (callback != null) callback.onFinished();
                        }
                      });
            }
    );
  }

}
