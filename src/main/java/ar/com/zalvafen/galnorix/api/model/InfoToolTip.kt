/*
 * Holds tooltip text with optional clickable text and an optional ActionCall. It can be built from
 * JSON with defaults, namely empty text and null for the rest. It is written to a Parcel as text,
 * clickable text, an int presence flag, and then, only when the flag is 1, the action's own
 * fields.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoToolTip(
        val text: String = "",
        @Json(name = "clickable_text") var clickableText: String? = null,
        val action: ActionCall? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(clickableText)
        // The int flag tells createFromParcel whether any action fields follow. Without it a null
        // action could not be told apart from a present one.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InfoToolTip> {
        override fun createFromParcel(parcel: Parcel): InfoToolTip {
            // Reads in the same order as writeToParcel. The assertion relies on text being
            // non-null when written, and any non-zero flag is taken to mean an ActionCall follows.
            return InfoToolTip(parcel.readString()!!, parcel.readString(), when (parcel.readInt()) {
                0 -> null
                else -> ActionCall.CREATOR.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<InfoToolTip?> {
            return arrayOfNulls(size)
        }
    }
}
