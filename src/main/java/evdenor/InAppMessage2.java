/*
 * Holds one in-app message's engagement ID, start and expiry timestamps, action URI and event type
 * as public fields with accessors.
 */
package evdenor;

import android.net.Uri;

public class InAppMessage2 {

    public String engagementId;
    public String startTimestamp;
    public String expiryTimestamp;
    public Uri    actionUri;
    public String eventType;

    public String getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public void setExpiryTimestamp(String expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEngagementId(String engagementId) {
        this.engagementId = engagementId;
    }

    public Uri getActionUri() {
        return actionUri;
    }

    public void setActionUri(Uri actionUri) {
        this.actionUri = actionUri;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public InAppMessage2() {
    }

    @Override
    public String toString() {
        // The labels differ from the field names (iamStartTS for startTimestamp, iamExpiryTS for
        // expiryTimestamp and so on), and null fields print as null.
        return "PIOInAppMessage{" +
                "engagementID='" + engagementId + '\'' +
                ", iamStartTS='" + startTimestamp + '\'' +
                ", iamExpiryTS='" + expiryTimestamp + '\'' +
                ", iamActionUri=" + actionUri +
                ", iamEventType='" + eventType + '\'' +
                '}';
    }
}
