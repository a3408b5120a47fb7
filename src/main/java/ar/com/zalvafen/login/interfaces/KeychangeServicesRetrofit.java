package ar.com.zalvafen.login.interfaces;

import com.google.gson.JsonObject;

import java.util.Map;

import ar.com.zalvafen.login.entities.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The new-password call of the older key-change and registration screens (the path
 * api/otpService/OTPServiceApi posts to).
 */
public interface KeychangeServicesRetrofit {

    @POST("key-recovery/v1/password-generation")
    Call<ApiResponse<Object>> saveNewPassword(@Body JsonObject body, @HeaderMap Map<String, String> headers);
}
