/*
 * Retrofit declarations of two POST calls to the same authenticate path: start sends only the
 * caller's header map and yields a SessionNode, and getIPlanetDirecory sends a SessionNode as the
 * request body and yields a TokenWhiteObject.
 */
package ar.com.zalvafen.login.services;

import ar.com.zalvafen.login.entities.SessionNode;
import ar.com.zalvafen.login.entities.TokenWhiteObject;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The Interface LoginWhiteService.
 *
 */
public interface LoginWhiteService {

    @POST("authenticate")
    Call<SessionNode> start(@HeaderMap Map<String, String> map);

    @POST("authenticate")
    Call<TokenWhiteObject> getIPlanetDirecory(@Body SessionNode params);
}
