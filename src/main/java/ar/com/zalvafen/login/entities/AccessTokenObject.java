package ar.com.zalvafen.login.entities;

/**
 * Token response holder; only access_token has a getter, other fields are stored but not exposed.
 */
public class AccessTokenObject {

    // Field names match the keys of the token response JSON
    private String access_token;
    private int expires_in;
    private String scope;
    private String token_type;
    private String id_token;
    private String refresh_token;

	/**
	 * No-arg constructor lets a JSON mapper create the object before filling fields.
	 */
	public AccessTokenObject() {
		super();
	}

	public String getAccessToken() {
		return this.access_token;
	}

}
