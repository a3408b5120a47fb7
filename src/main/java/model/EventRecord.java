package model;

/**
 * An event action of an in-app message: the event type that triggers it, the URI it opens, its
 * start and expiry timestamps (as text) and its id.
 */
public class EventRecord {

    private String id;
    private String eventType;
    private String actionUri;
    private String startTs;
    private String expiryTs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getActionUri() {
        return actionUri;
    }

    public void setActionUri(String actionUri) {
        this.actionUri = actionUri;
    }

    public String getStartTs() {
        return startTs;
    }

    public void setStartTs(String startTs) {
        this.startTs = startTs;
    }

    public String getExpiryTs() {
        return expiryTs;
    }

    public void setExpiryTs(String expiryTs) {
        this.expiryTs = expiryTs;
    }

    @Override
    public String toString() {
        return "EventRecord{eventType=" + eventType + ", actionUri=" + actionUri + ", startTs=" + startTs
                + ", expiryTs=" + expiryTs + ", id=" + id + "}";
    }
}
