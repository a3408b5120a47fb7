package ar.com.zalvafen.login.interfaces;

import com.google.gson.JsonObject;

import java.util.Map;

import ar.com.zalvafen.login.entities.ApiResponse;
import ar.com.zalvafen.login.entities.AuthToken;
import ar.com.zalvafen.login.entities.AuthTokenObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The one-time-code service of the older sign-in screens: the check token of a line, the code by
 * SMS, and the key-recovery code (the path api/otpService/OTPServiceApi posts to).
 */
public interface OTPServiceRetrofit {

    @POST("otp/v1/token-check")
    Call<AuthTokenObject> getTokenCheck(@Body JsonObject body, @HeaderMap Map<String, String> headers);

    @POST("otp/v1/send-sms")
    Call<Void> getOtpSms(@Body JsonObject body, @HeaderMap Map<String, String> headers);

    @POST("key-recovery/v1/send-sms")
    Call<ApiResponse<AuthToken>> getOTPCode(@Body JsonObject body, @HeaderMap Map<String, String> headers);
}
