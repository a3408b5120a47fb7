package ar.com.zalvafen.login.interfaces;

import ar.com.zalvafen.login.entities.AccessTokenObject;

import g.h.e.m_2;

import java.util.Map;

import p.d_2;
import p.y.j_2;
import p.y.o_2;
import p.y.u;

/**
 * Login Services Retrofit Interface for access token calls
 */
public interface LoginServicesRetrofit {

    /**
     * These three calls post to the same access_token endpoint and differ only in the fields
     * passed.
     */
    @o_2("access_token")
    d_2<AccessTokenObject> refreshToken(@u Map<String, String> fields, @j_2 Map<String, String> serviceHeaders);

    @o_2("access_token")
    d_2<AccessTokenObject> getAutologinToken(@u Map<String, String> fields, @j_2 Map<String, String> serviceHeaders);

    @o_2("access_token")
    d_2<AccessTokenObject> getJsonLineaPin(@u Map<String, String> fields, @j_2 Map<String, String> serviceHeaders);

    /**
     * Revokes a token; the response body is read as a raw JSON object.
     */
    @o_2("token/revoke")
    d_2<m_2> expirateToken(@u Map<String, String> fields);
}
