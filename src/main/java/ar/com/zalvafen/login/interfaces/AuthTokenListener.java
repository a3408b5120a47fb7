package ar.com.zalvafen.login.interfaces;

/**
 * Auth Token Listener Interface
 */
public interface AuthTokenListener {
    /**
     * Receives the tokenCheck value used for the following OTP request.
     */
    void onSuccessResponse(String tokenCheck);

    void onErrorResponse();
}
