/*
 * Wraps a device-token registration in an Observable: on subscription it builds a JSON body from
 * the token, platform, package name and email and posts it, with the stored auth code in the URL.
 * The response goes to RegisterStep, which gives FCMRegisteredResponse as the class to parse and
 * passes the parsed object on unchanged.
 */
package registration;

import app.api.ErrorReporter;

import com.android.volley.Request;

import com.evvetia.axus.models.FCMRegisteredResponse;
import com.evvetia.axus.models.User;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

/**
 * Registers this device's push token with the devices endpoint; emits the server's
 * FCMRegisteredResponse.
 */
public class DeviceRegistrationApi {
    private final String devicesUrl;
    private final String packageName;
    private final String email;

    /**
     * tokenSource and baseUrl are not read: the token comes as register's argument and
     * devicesUrl is a whole URL.
     */
    public DeviceRegistrationApi(Task<String> tokenSource, String devicesUrl, String baseUrl, String packageName, String email) {
        this.devicesUrl = devicesUrl;
        this.packageName = packageName;
        this.email = email;
    }

    private String buildUrl(String token) {
        // The value is appended as given, e.g. abc yields devicesUrl followed by ?token=abc.
        return devicesUrl + "?token=" + token;
    }

    public Observable register(String deviceToken) {
        // Nothing is sent until subscription, and each subscription sends its own request.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber) o);
            }

            public void emit(Subscriber emitter) {
                RegisterStep step = new RegisterStep(emitter);
                JSONObject jBody = new JSONObject();
                try {
                    jBody.put("deviceToken", deviceToken);
                    jBody.put("platform", "android");
                    jBody.put("appId", packageName);
                    jBody.put("email", email);
                } catch (JSONException err) {
                    // A failed put is reported and ends the stream with onError; no request is
                    // sent.
                    ErrorReporter.getInstance().report(err);
                    emitter.onError(err);
                    return;
                }

                // The URL carries the auth code from User, the body the device token; step fills
                // both handler arguments.
                CacheableRequest request = new CacheableRequest(buildUrl(User.getAuthCode()), step, step, 0, 0, jBody, Request.Method.POST);
                RequestManager.addRequest(request, true);
            }
        });
    }

    private class RegisterStep extends JsonResponseHandler {

        public RegisterStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected FCMRegisteredResponse postProcess(Object data, int responseHash) {
            // The cast relies on the parent having parsed into responseClass; responseHash is not
            // used.
            return (FCMRegisteredResponse) data;
        }

        @Override
        protected Class responseClass() {
            return FCMRegisteredResponse.class;
        }
    }
}
