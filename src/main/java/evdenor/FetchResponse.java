/*
 * Carries a request result between the request managers and their callbacks: a status code, the
 * body or error text as content, an identifier and an event type, each with a plain getter and
 * setter.
 */
package evdenor;

public class FetchResponse {

    public String identifier;
    public String eventType;
    public int statusCode;
    public String content;

    public String getIdentifier() {
        return identifier;
    }

    public String getEventType() {
        return eventType;
    }

    public String getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
