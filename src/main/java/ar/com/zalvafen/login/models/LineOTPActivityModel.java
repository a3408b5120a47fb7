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

import g.h.e.m_2;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import m.a0;

import p.d_2;
import p.f_2;
import p.r;
import p.s;
import p.x.a.a;

/**
 * Builds a new Retrofit client for every call, using the OTP base URL from Configuration and a
 * Gson converter.
 */
public class LineOTPActivityModel implements LineOTPActivityInterface.Model {

    public static final String TAG = "LineOTPActivityModel";
    public static final String TOKEN_CHECK_EMPTY_MSG = "tokenCheck responseString empty";

    /**
     * JSON body for the tokenCheck request.
     */
    private m_2 getAuthTokenBody(String lineNumber, String tokenType) {
        m_2 model = new m_2();
        model.p("lineNumber", lineNumber);
        model.p("tokenType", tokenType);
        return model;
    }

    /**
     * Sets two of the client timeouts to one minute each.
     */
    private a0 getOkHttpClient() {
        a0.a httpClient = new a0.a();
        TimeUnit minuteUnit = TimeUnit.MINUTES;

        httpClient.g(1L, minuteUnit);
        httpClient.M(1L, minuteUnit);

        return httpClient.d();
    }

    private m_2 getOtpTokenBody(String lineNumber, String tokenCheck, String messageType) {
        m_2 body = new m_2();
        body.p("lineNumber", lineNumber);
        body.p("messageType", messageType);
        body.p("tokenCheck", tokenCheck);

        return body;
    }

    /**
     * Headers sent with both OTP requests; the client ID comes from the configured application id.
     */
    private Map<String, String> getServicesHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-ID", Configuration.getInstance(context).getApplicationId());
        headers.put("X-Consumer-ID", "appmovil");
        headers.put("Content-Type", "application/json");

        return headers;
    }

    /**
     * Requests a tokenCheck asynchronously; the listener gets exactly one success or error
     * callback.
     */
    @Override
    public void callAuthTokenService(Context context, String lineNumber, final AuthTokenListener incomingListener, String tokenType) {
        s.b serviceBuilder = new s.b();
        serviceBuilder.b(Configuration.getInstance(context).getOtpUri());
        serviceBuilder.f(getOkHttpClient());
        serviceBuilder.a(a.f());
        s service = serviceBuilder.d();

        OTPServiceRetrofit otpServiceRetrofit = service.b(OTPServiceRetrofit.class);
        d_2<AuthTokenObject> authTokenService = otpServiceRetrofit.getTokenCheck(getAuthTokenBody(lineNumber, tokenType), getServicesHeader(context));

        authTokenService.s0(new f_2<AuthTokenObject>() {
            @Override
            public void onResponse(d_2<AuthTokenObject> call, r<AuthTokenObject> response) {
                // A successful status with an empty body counts as an error.
                if (response.f() && response.a() != null) {
                    String tokenCheck = response.a().getTokenCheck();
                    incomingListener.onSuccessResponse(tokenCheck);
                } else {
                    incomingListener.onErrorResponse();
                    AnalyticsTrackers.trackErrorOTPKCAuthToken(response.b(), response.g());
                }
            }

            @Override
            public void onFailure(d_2<AuthTokenObject> call, Throwable t) {
                incomingListener.onErrorResponse();

                // An EOFException here means the response body was empty, so the missing
                // tokenCheck is logged separately.
                if (t instanceof EOFException) {
                    AnalyticsTrackers.trackErrorOTPKCAuthTokenMissing(TOKEN_CHECK_EMPTY_MSG);
                    AnalyticsTrackers.logInvalidAuthTokenError(TAG, TOKEN_CHECK_EMPTY_MSG, t.getMessage(), new InvalidAuthTokenException());
                }

                // Transport failures are tracked with no status code, only the exception message.
                AnalyticsTrackers.trackErrorOTPKCAuthToken(null,t.getMessage());
            }
        });
    }

    /**
     * Sends the OTP SMS using the tokenCheck from callAuthTokenService; any 2xx status counts as
     * success and no body is read.
     */
    @Override
    public void callOTPService(Context context, String lineNumber, String tokenCheck, final OTPCallServiceListener incomingListener, String messageType) {
        s.b serviceBuilder = new s.b();
        serviceBuilder.b(Configuration.getInstance(context).getOtpUri());
        serviceBuilder.f(getOkHttpClient());
        serviceBuilder.a(a.f());
        s service = serviceBuilder.d();

        OTPServiceRetrofit otpServiceRetrofit = service.b(OTPServiceRetrofit.class);
        d_2<Void> OTPService = otpServiceRetrofit.getOtpSms(getOtpTokenBody(lineNumber, tokenCheck, messageType), getServicesHeader(context));

        OTPService.s0(new f_2<Void>() {
            @Override
            public void onResponse(d_2<Void> call, r<Void> response) {
                if (response.f()) {
                    incomingListener.onSucessResponse();
                } else {
                    incomingListener.onErrorResponse();
                    AnalyticsTrackers.trackErrorSendSMS(response.b(), response.g());
                }
            }

            @Override
            public void onFailure(d_2<Void> call, Throwable t) {
                incomingListener.onErrorResponse();
                AnalyticsTrackers.trackErrorSendSMS(null, t.getMessage());
            }
        });


    }
}
