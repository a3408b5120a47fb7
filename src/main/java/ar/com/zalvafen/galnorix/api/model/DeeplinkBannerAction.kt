/*
 * Models a banner action that carries a redirect URL and passes VoiceType.DEEP_LINK, the title and
 * the icon type up to BannerAction. Moshi builds instances from JSON through the generated
 * adapter, and Android moves them between components as Parcels. The Parcel constructor must read
 * the fields in the same order that writeToParcel writes them.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeeplinkBannerAction(
        @Json(name = "text") override val title: String,
        @Json(name = "icon_type") override val iconType: Int? = 0,
        @Json(name = "url_redirect") val urlRedirect: String) : BannerAction(VoiceType.DEEP_LINK, title, iconType), Parcelable {

    /**
     * Reads the title, then a presence flag: 0 gives a null icon type, and any other value means
     * the next int is the icon type. It then reads the URL. A null title or URL in the Parcel
     * throws at the !!.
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
                // The null check above lets iconType be used here as a plain Int.
                writeInt(iconType)
            }
            writeString(urlRedirect)
        }
    }

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, so the companion
     * object keeps that name.
     */
    companion object CREATOR : Parcelable.Creator<DeeplinkBannerAction> {
        override fun createFromParcel(parcel: Parcel): DeeplinkBannerAction {
            return DeeplinkBannerAction(parcel)
        }

        override fun newArray(size: Int): Array<DeeplinkBannerAction?> {
            return arrayOfNulls(size)
        }
    }

}
