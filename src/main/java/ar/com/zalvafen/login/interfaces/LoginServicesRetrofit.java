/*
 * Retrofit declarations for the login token endpoints. The first three methods post form-encoded
 * fields with caller-supplied headers to the same access_token path and differ only in name and in
 * the fields the caller passes. expirateToken posts to token/revoke without headers and returns
 * raw JSON instead of an AccessTokenObject.
 */
package ar.com.zalvafen.login.interfaces;

import ar.com.zalvafen.login.entities.AccessTokenObject;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;

/**
 * Login Services Retrofit Interface for access token calls
 */
public interface LoginServicesRetrofit {

    @FormUrlEncoded
    @POST("access_token")
    Call<AccessTokenObject> refreshToken(@FieldMap Map<String, String> fields, @HeaderMap Map<String, String> serviceHeaders);

    @FormUrlEncoded
    @POST("access_token")
    Call<AccessTokenObject> getAutologinToken(@FieldMap Map<String, String> fields, @HeaderMap Map<String, String> serviceHeaders);

    @FormUrlEncoded
    @POST("access_token")
    Call<AccessTokenObject> getJsonLineaPin(@FieldMap Map<String, String> fields, @HeaderMap Map<String, String> serviceHeaders);

    @FormUrlEncoded
    @POST("token/revoke")
    Call<JsonObject> expirateToken(@FieldMap Map<String, String> fields);
}
