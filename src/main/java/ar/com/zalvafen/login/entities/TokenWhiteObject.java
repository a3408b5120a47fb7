/*
 * Response with tokenId, the only field LoginActivityModel reads.
 */
package ar.com.zalvafen.login.entities;

public class TokenWhiteObject {
    public String tokenId;
    public String successUrl;
    public String realm;
}
