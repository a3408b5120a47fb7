// Stand-in for the ForgeRock auth SDK (not served by the registry): an error answer of the sign-in server.
package org.forgerock.android.auth.exception;

public class ApiException extends Exception {
    private final int statusCode;
    private final String error;

    public ApiException(int statusCode, String error, String description) {
        super(description == null ? error : description);
        this.statusCode = statusCode;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getError() {
        return error;
    }
}
