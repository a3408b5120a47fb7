/*
 * Requests one-time SMS codes in two steps through Retrofit. callAuthTokenService posts the line
 * number and token type to obtain a tokenCheck, and callOTPService posts the line number, message
 * type and that tokenCheck to trigger the SMS. Each call builds a new Retrofit instance and OkHttp
 * client against the configured OTP URI with the same headers, and enqueues the request. Results
 * reach the caller only through the listener, and failures are also recorded through
 * AnalyticsTrackers.
 */
package ar.com.zalvafen.login.models;

import android.content.Context;

import ar.com.zalvafen.login.analytics.AnalyticsTrackers;
import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.entities.AuthTokenObject;
import ar.com.zalvafen.login.exceptions.InvalidAuthTokenException;
import ar.com.zalvafen.login.interfaces.AuthTokenListener;
import ar.com.zalvafen.login.interfaces.LineOTPActivityInterface;
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener;
import ar.com.zalvafen.login.interfaces.OTPServiceRetrofit;

import com.google.gson.JsonObject;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LineOTPActivityModel implements LineOTPActivityInterface.Model {

    public static final String TAG = "LineOTPActivityModel";
    /**
     * Recorded when the auth-token request fails with EOFException, which this constant treats as
     * an empty tokenCheck response.
     */
    public static final String TOKEN_CHECK_EMPTY_MSG = "tokenCheck responseString empty";

    /**
     * Gson turns this object into the JSON request body with the fields lineNumber and tokenType.
     */
    private JsonObject getAuthTokenBody(String lineNumber, String tokenType) {
        JsonObject model = new JsonObject();
        model.addProperty("lineNumber", lineNumber);
        model.addProperty("tokenType", tokenType);
        return model;
    }

    /**
     * One-minute connect and read timeouts; a new client is created for every request.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        TimeUnit minuteUnit = TimeUnit.MINUTES;

        httpClient.connectTimeout(1L, minuteUnit);
        httpClient.readTimeout(1L, minuteUnit);

        return httpClient.build();
    }

    private JsonObject getOtpTokenBody(String lineNumber, String tokenCheck, String messageType) {
        JsonObject body = new JsonObject();
        body.addProperty("lineNumber", lineNumber);
        body.addProperty("messageType", messageType);
        body.addProperty("tokenCheck", tokenCheck);

        return body;
    }

    /**
     * X-Client-ID comes from Configuration for the given context, while the consumer ID is fixed.
     */
    private Map<String, String> getServicesHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-ID", Configuration.getInstance(context).getApplicationId());
        headers.put("X-Consumer-ID", "appmovil");
        headers.put("Content-Type", "application/json");

        return headers;
    }

    @Override
    public void callAuthTokenService(Context context, String lineNumber, final AuthTokenListener incomingListener, String tokenType) {
        Retrofit.Builder serviceBuilder = new Retrofit.Builder();
        // The base URI is read again on every call, so the current Configuration for the context
        // is always used.
        serviceBuilder.baseUrl(Configuration.getInstance(context).getOtpUri());
        serviceBuilder.client(getOkHttpClient());
        serviceBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit service = serviceBuilder.build();

        OTPServiceRetrofit otpServiceRetrofit = service.create(OTPServiceRetrofit.class);
        Call<AuthTokenObject> authTokenService = otpServiceRetrofit.getTokenCheck(getAuthTokenBody(lineNumber, tokenType), getServicesHeader(context));

        authTokenService.enqueue(new Callback<AuthTokenObject>() {
            @Override
            public void onResponse(Call<AuthTokenObject> call, Response<AuthTokenObject> response) {
                // A 2xx response with no parsed body is treated as an error, not as an empty
                // success.
                if (response.isSuccessful() && response.body() != null) {
                    String tokenCheck = response.body().getTokenCheck();
                    incomingListener.onSuccessResponse(tokenCheck);
                } else {
                    // The listener is notified before analytics records the HTTP code and message.
                    incomingListener.onErrorResponse();
                    AnalyticsTrackers.trackErrorOTPKCAuthToken(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<AuthTokenObject> call, Throwable t) {
                // Every transport failure notifies the listener exactly once. An EOFException is
                // additionally logged as a missing tokenCheck, and the generic tracking with a
                // null code always runs.
                incomingListener.onErrorResponse();

                if (t instanceof EOFException) {
                    AnalyticsTrackers.trackErrorOTPKCAuthTokenMissing(TOKEN_CHECK_EMPTY_MSG);
                    AnalyticsTrackers.logInvalidAuthTokenError(TAG, TOKEN_CHECK_EMPTY_MSG, t.getMessage(), new InvalidAuthTokenException());
                }

                AnalyticsTrackers.trackErrorOTPKCAuthToken(null,t.getMessage());
            }
        });
    }

    @Override
    public void callOTPService(Context context, String lineNumber, String tokenCheck, final OTPCallServiceListener incomingListener, String messageType) {
        Retrofit.Builder serviceBuilder = new Retrofit.Builder();
        serviceBuilder.baseUrl(Configuration.getInstance(context).getOtpUri());
        serviceBuilder.client(getOkHttpClient());
        serviceBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit service = serviceBuilder.build();

        OTPServiceRetrofit otpServiceRetrofit = service.create(OTPServiceRetrofit.class);
        // The response type is Void, so only the HTTP status matters and any body is ignored.
        Call<Void> OTPService = otpServiceRetrofit.getOtpSms(getOtpTokenBody(lineNumber, tokenCheck, messageType), getServicesHeader(context));

        OTPService.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The listener receives the tokenCheck the caller passed in, since the SMS
                    // response carries none.
                    incomingListener.onSucessResponse(tokenCheck);
                } else {
                    // The real HTTP status, for example 429, is passed on so the caller can tell
                    // server errors apart.
                    incomingListener.onErrorResponse(response.code());
                    AnalyticsTrackers.trackErrorSendSMS(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A transport failure carries no HTTP status, so 500 is reported.
                incomingListener.onErrorResponse(500);
                // Analytics gets a null code here even though the listener was given 500.
                AnalyticsTrackers.trackErrorSendSMS(null, t.getMessage());
            }
        });


    }
}
