package evdenor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Model class that represents the content of a evdenor message.
 */
public class EvdenorMessage implements Parcelable {
    public static final Parcelable.Creator<EvdenorMessage> CREATOR =
            new Parcelable.Creator<EvdenorMessage>() {
                @Override
                public EvdenorMessage createFromParcel(Parcel source) {
                    return new EvdenorMessage(source);
                }

                @Override
                public EvdenorMessage[] newArray(int size) {
                    return new EvdenorMessage[size];
                }
            };
    /**
     * A unique identifier for this message.
     */
    public String id;
    /**
     * String containing the subject of the message.
     */
    public String subject;
    /**
     * String containing the message.
     */
    public String message;
    /**
     * A URL pointing to the icon resource.
     */
    public String iconUrl;
    /**
     * A string containing the message center name.
     */
    public String messageCenterName;
    /**
     * Custom key-value pairs attached to the message.
     */
    public Map<String, String> customKeyValue = new HashMap<>();
    /**
     * Indicates the timestamp at which the message was sent.
     */
    public Date sentTimestamp;
    /**
     * Indicates the timestamp until which the message is valid.
     */
    public Date expiryTimestamp;
    /**
     * Contains the deeplink URL.
     */
    public String deeplinkUrl;
    /**
     * String containing the rich message HTML content.
     */
    public String richMessageHtml;
    /**
     * A string containing the rich message URL.
     */
    public String richMessageUrl;

    /**
     * Fields are read in exactly the order writeToParcel writes them: eight strings, two
     * serialized dates, then the map. Adding, removing or reordering a field on one side only
     * misaligns every later read.
     */
    private EvdenorMessage(Parcel parcel) {
        this.id = parcel.readString();
        this.subject = parcel.readString();
        this.message = parcel.readString();
        this.iconUrl = parcel.readString();
        this.messageCenterName = parcel.readString();
        this.deeplinkUrl = parcel.readString();
        this.richMessageHtml = parcel.readString();
        this.richMessageUrl = parcel.readString();
        // readSerializable yields null when a null date was written, so a missing timestamp
        // survives the round trip as null.
        this.sentTimestamp = (Date) parcel.readSerializable();
        this.expiryTimestamp = (Date) parcel.readSerializable();
        // The map is filled into the instance created by the field initializer. Entries therefore
        // accumulate in that fresh HashMap rather than replacing a reference.
        parcel.readMap(this.customKeyValue, String.class.getClassLoader());
    }

    public EvdenorMessage() {
    }

    /**
     * set the send timestamp
     *
     * @param date date
     */
    public void setSentTimestamp(Date date) {
        this.sentTimestamp = date;
    }

    /**
     * Set the subject
     *
     * @param subject subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the id.
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the deeplink URL.
     *
     * @return String
     */
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * Returns the expiry timestamp.
     *
     * @return Date
     */
    public Date getExpiryTimestamp() {
        return expiryTimestamp;
    }

    /**
     * Returns the icon URL.
     *
     * @return String
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the message.
     *
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the message center name.
     *
     * @return String
     */
    public String getMessageCenterName() {
        return messageCenterName;
    }

    /**
     * Returns the sent timestamp.
     *
     * @return Date
     */
    public Date getSentTimestamp() {
        return sentTimestamp;
    }

    /**
     * Returns the subject.
     *
     * @return String
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets the custom key value map.
     *
     * @param customKeyValue Map containing key-values pairs
     */
    public void setCustomKeyValue(Map<String, String> customKeyValue) {
        // The caller's map is stored by reference, so later changes to it show through this
        // message. Passing null makes writeToParcel write a null map, which the parcel constructor
        // cannot read back into the field.
        this.customKeyValue = customKeyValue;
    }

    /**
     * Sets the deeplink URL.
     *
     * @param deeplinkUrl URL.
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * Sets the expiry timestamp.
     *
     * @param expiryTimestamp Timestamp until which message is valid.
     */
    public void setExpiryTimestamp(Date expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    /**
     * Sets the Icon URL.
     *
     * @param iconUrl Url pointing to the icon.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        // The closing quote before customKeyValue has no matching opening quote, so the output is
        // not strictly well formed. Treat it as a readable dump only, not as parseable text.
        return "{" +
                "id='" + id + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", messageCenterName='" + messageCenterName + '\'' +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                ", richMessageHtml='" + richMessageHtml + '\'' +
                ", richMessageUrl='" + richMessageUrl + '\'' +
                ", sentTimestamp=" + sentTimestamp +
                ", expiryTimestamp=" + expiryTimestamp +
                "', customKeyValue=" + customKeyValue +
                '}';
    }

    /**
     * Sets id.
     *
     * @param id Id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets message.
     *
     * @param message Message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets message center name.
     *
     * @param messageCenterName Message center name.
     */
    public void setMessageCenterName(String messageCenterName) {
        this.messageCenterName = messageCenterName;
    }

    /**
     * Writes the model class to parcel object.
     *
     * @param parcel Parcel     {@link Parcel}
     * @param i      An integer indicating the options. {@link Parcelable}
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must stay in step with the Parcel constructor. Strings come first, then
        // the two dates via Serializable, then customKeyValue last.
        parcel.writeString(id);
        parcel.writeString(subject);
        parcel.writeString(message);
        parcel.writeString(iconUrl);
        parcel.writeString(messageCenterName);
        parcel.writeString(deeplinkUrl);
        parcel.writeString(richMessageHtml);
        parcel.writeString(richMessageUrl);
        parcel.writeSerializable(sentTimestamp);
        parcel.writeSerializable(expiryTimestamp);
        // writeMap records each value with its type, so the String values read back as strings.
        parcel.writeMap(customKeyValue);
    }

    /**
     * Sets the rich message URL.
     *
     * @param richMessageUrl URL in String.
     */
    public void setRichMessageUrl(String richMessageUrl) {
        this.richMessageUrl = richMessageUrl;
    }
}
