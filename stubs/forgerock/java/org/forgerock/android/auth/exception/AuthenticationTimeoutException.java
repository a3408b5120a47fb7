// Stand-in for the ForgeRock auth SDK (not served by the registry): a journey that ran out of time.
package org.forgerock.android.auth.exception;

public class AuthenticationTimeoutException extends AuthenticationException {
    public AuthenticationTimeoutException(int statusCode, String message, String detail) {
        super(statusCode, message, detail);
    }
}
