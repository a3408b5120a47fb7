/*
 * Holds an optional banner and three status flags read from JSON, and passes the same object
 * between Android components as a Parcelable. Moshi maps the snake_case keys to the properties,
 * and absent flags default to false. The parcel constructor reads values in the order
 * writeToParcel writes them: the banner first, then three ints, where any nonzero int means true.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

@JsonClass(generateAdapter = true)
data class AlsalorStatus(
    @Json(name = "banner") val banner: Banner? = null,
    @Json(name = "is_available_to_alsalor") val isAvailableToAlsalor: Boolean = false,
    @Json(name = "show_alsalor_button") val showAlsalorButton: Boolean = false,
    @Json(name = "show_empty_state") val showEmptyState: Boolean = false,
) : Parcelable {

    /**
     * The read order here must match writeToParcel exactly, because reordering either side shifts
     * every value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AlsalorStatus::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(banner, flags)
        parcel.writeInt(if (isAvailableToAlsalor) 1 else 0)
        parcel.writeInt(if (showAlsalorButton) 1 else 0)
        parcel.writeInt(if (showEmptyState) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlsalorStatus> =
            object : Parcelable.Creator<AlsalorStatus> {
                override fun createFromParcel(parcel: Parcel): AlsalorStatus {
                    return AlsalorStatus(parcel)
                }

                override fun newArray(size: Int): Array<AlsalorStatus?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
