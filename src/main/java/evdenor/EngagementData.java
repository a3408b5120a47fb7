package evdenor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Engagement data: engagement ID, request ID, timestamp and the
 * deep link and web link URLs.
 */
public class EngagementData implements Parcelable, Serializable {
    public String engagementId;
    public String requestId;
    public String timestamp;
    public String deepLinkUrl;
    public String webLinkUrl;

    public EngagementData() { }

    public int describeContents() {
        return 0;
    }

    /**
     * @return The Engagement ID {@link String}
     */
    public String getEngagementId() {
        return engagementId;
    }

    /**
     * @return The Request ID {@link String}
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * @return The timestamp value for the Engagement
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @return The {@link String} representation of the Deep Link URL
     */
    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    /**
     * @return The {@link String} representation of the Web Link URL
     */
    public String getWebLinkUrl() {
        return webLinkUrl;
    }

    /**
     * To set a value for the Engagement Id.
     *
     * @param engagementId {@link String}
     */
    public void setEngagementId(String engagementId) {
        this.engagementId = engagementId;
    }

    /**
     * To set a value for the Request Id.
     *
     * @param requestId {@link String}
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * To set a value for the Timestamp.
     *
     * @param timestamp {@link String}
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * To set a value for the Deep Link URL.
     *
     * @param deepLinkUrl {@link String}
     */
    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    /**
     * To set a value for the Web Link URL.
     *
     * @param webLinkUrl {@link String}
     */
    public void setWebLinkUrl(String webLinkUrl) {
        this.webLinkUrl = webLinkUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PIOE ").append(engagementId)
                .append(" | ").append(requestId)
                .append(" | ").append(timestamp)
                .append(" | ").append(deepLinkUrl)
                .append(" | ").append(webLinkUrl);
        return sb.toString();
    }

    /**
     * The write order must match the read order in EngagementData(Parcel); reordering either side
     * swaps the field values.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(engagementId);
        out.writeString(requestId);
        out.writeString(timestamp);
        out.writeString(deepLinkUrl);
        out.writeString(webLinkUrl);
    }

    public static final Parcelable.Creator<EngagementData> CREATOR
            = new Parcelable.Creator<EngagementData>() {
        public EngagementData createFromParcel(Parcel in) {
            return new EngagementData(in);
        }

        public EngagementData[] newArray(int size) {
            return new EngagementData[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; null strings are kept as null.
     */
    public EngagementData(Parcel in) {
        engagementId = in.readString();
        requestId = in.readString();
        timestamp = in.readString();
        deepLinkUrl = in.readString();
        webLinkUrl = in.readString();
    }
}
