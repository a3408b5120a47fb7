package ar.com.zalvafen.login.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The check token a line gets before its code is sent (Gson form of the older screens).
 */
public class AuthTokenObject {

    @SerializedName("token_check")
    private String tokenCheck;

    public String getTokenCheck() {
        return tokenCheck;
    }
}
