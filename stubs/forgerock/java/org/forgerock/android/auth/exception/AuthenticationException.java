// Stand-in for the ForgeRock auth SDK (not served by the registry): a journey step the server refused; the message is its answer.
package org.forgerock.android.auth.exception;

public class AuthenticationException extends ApiException {
    public AuthenticationException(int statusCode, String message, String detail) {
        super(statusCode, message, message);
    }
}
