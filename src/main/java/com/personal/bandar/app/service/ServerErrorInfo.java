package com.personal.bandar.app.service;

/**
 * What VolleyErrorHelper learns of a failed request: the HTTP status, the parsed error body and
 * its message.
 */
public class ServerErrorInfo {

    private int httpStatusCode;
    private ServerStandardResponse errorResponse;
    private String message;

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public ServerStandardResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ServerStandardResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
