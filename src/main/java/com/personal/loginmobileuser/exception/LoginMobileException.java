package com.personal.loginmobileuser.exception;

/**
 * Error handed to the login listeners: the user-facing message and the library's error code.
 */
public class LoginMobileException extends Exception {

    private final int code;

    public LoginMobileException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
