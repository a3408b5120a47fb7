/*
 * Wraps a single required description string, which Moshi parses from JSON and Android carries in
 * a Parcel holding just that string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraCharacteristic(val description: String) : Parcelable {
    /**
     * A null string read from the Parcel throws at the !!, which keeps description non-null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraCharacteristic> {
        override fun createFromParcel(parcel: Parcel): ExtraCharacteristic {
            return ExtraCharacteristic(parcel)
        }

        override fun newArray(size: Int): Array<ExtraCharacteristic?> {
            return arrayOfNulls(size)
        }
    }
}
