// Stand-in for the ForgeRock auth SDK (not served by the registry): the session is no longer valid.
package org.forgerock.android.auth.exception;

public class AuthenticationRequiredException extends Exception {
    public AuthenticationRequiredException(String message) {
        super(message);
    }

    public AuthenticationRequiredException(Throwable cause) {
        super(cause);
    }
}
