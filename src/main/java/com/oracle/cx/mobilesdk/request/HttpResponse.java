package com.oracle.cx.mobilesdk.request;

/**
 * A server's answer: status code, status message and body, plus the event type (the request's
 * extra data) it answers.
 */
public class HttpResponse {

    private final int statusCode;
    private final String message;
    private final String content;
    private String eventType;

    public HttpResponse(int statusCode, String message, String content) {
        this.statusCode = statusCode;
        this.message = message;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
