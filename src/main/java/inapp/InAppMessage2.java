/*
 * Carries one in-app message between Android components as a Parcel: its display type, HTML, URL
 * and event type, each of which may be null. The parcel constructor reads the four strings in
 * exactly the order writeToParcel writes them, so changing the order on either side breaks the
 * other.
 */
package inapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An in-app message ready to show: how it shows, its HTML content or the URL to load, and the
 * event type that triggered it.
 */
public class InAppMessage2 implements Parcelable {

    private InAppDisplayType displayType;
    private String html;
    private URL url;
    private String eventType;

    public InAppMessage2() {
    }

    /**
     * The display type travels as its enum name, so a name that is not in InAppDisplayType makes
     * valueOf throw. A link that is not a valid URL becomes a null url instead.
     */
    protected InAppMessage2(Parcel in) {
        String type = in.readString();
        displayType = type != null ? InAppDisplayType.valueOf(type) : null;
        html = in.readString();
        String link = in.readString();
        try {
            url = link != null ? new URL(link) : null;
        } catch (MalformedURLException e) {
            url = null;
        }
        eventType = in.readString();
    }

    public static final Creator<InAppMessage2> CREATOR = new Creator<InAppMessage2>() {
        @Override
        public InAppMessage2 createFromParcel(Parcel in) {
            return new InAppMessage2(in);
        }

        @Override
        public InAppMessage2[] newArray(int size) {
            return new InAppMessage2[size];
        }
    };

    public InAppDisplayType getDisplayType() {
        return displayType;
    }

    /**
     * Sets the same field that getDisplayType reads.
     */
    public void setDisplayMode(InAppDisplayType displayType) {
        this.displayType = displayType;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings, which the parcel constructor turns back into
        // null.
        dest.writeString(displayType != null ? displayType.name() : null);
        dest.writeString(html);
        dest.writeString(url != null ? url.toString() : null);
        dest.writeString(eventType);
    }

    @Override
    public String toString() {
        // The HTML is left out of this text.
        return "InAppMessage{displayType=" + displayType + ", url=" + url + ", eventType=" + eventType + "}";
    }
}
