/*
 * Models a banner action for an event, with a title, an optional icon type and a redirect URL, and
 * tags it VoiceType.EVENT in BannerAction. Moshi parses it through the generated adapter, and
 * Android passes it as a Parcel. writeToParcel and the private Parcel constructor must agree on
 * the field order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventBannerAction(@Json(name = "text") override val title: String,
                        @Json(name = "icon_type") override val iconType: Int? = 0,
                        @Json(name = "url_redirect") val urlRedirect: String) : BannerAction(VoiceType.EVENT, title, iconType), Parcelable {

    /**
     * The flag int decides whether an icon type follows: 0 gives null. A null title or URL in the
     * Parcel fails at the !!.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // A presence flag precedes the icon type when it is set
            if (iconType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The smart cast after the null check lets the Int be written directly.
                writeInt(iconType)
            }
            writeString(urlRedirect)
        }
    }

    /**
     * The companion object must be named CREATOR because Android looks up a Parcelable's factory
     * by that static name.
     */
    companion object CREATOR : Parcelable.Creator<EventBannerAction> {
        override fun createFromParcel(parcel: Parcel): EventBannerAction {
            return EventBannerAction(parcel)
        }

        override fun newArray(size: Int): Array<EventBannerAction?> {
            return arrayOfNulls(size)
        }
    }
}
