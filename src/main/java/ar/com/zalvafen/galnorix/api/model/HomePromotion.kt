/*
 * Describes a promotion parsed from JSON and carried between Android components through a Parcel.
 * The three required strings come first and are read back with non-null assertions. The two
 * Duration values are each preceded by a 1 or 0 presence flag, and the discount and both dates
 * travel as Java-serialized objects, all in the order that createFromParcel repeats.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class HomePromotion(
    val code: String,
    val name: String,
    val description: String,
    val method: String?,
    val duration: Duration?,
    val timeline: Duration?,
    val discount: BigDecimal?,
    @Json(name = "date_end_applied") val dateEndApplied: Date?,
    @Json(name = "date_applied") val dateApplied: Date?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HomePromotion> {
        /**
         * A null among the first three strings fails here with a NullPointerException, because the
         * constructor requires non-null values; the two Duration reads test the same flag in
         * opposite forms, 0 meaning absent.
         */
        override fun createFromParcel(parcel: Parcel): HomePromotion = HomePromotion(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Duration>().createFromParcel(parcel),
            if (parcel.readInt() != 0) parcelableCreator<Duration>().createFromParcel(parcel) else null,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?
        )

        override fun newArray(size: Int): Array<HomePromotion?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(method)
        // For a non-null duration, also writes flag 1 and writeToParcel returns Unit, which is
        // non-null, so the elvis branch is skipped; only a null duration writes 0.
        duration
            ?.also { dest.writeInt(1) }
            ?.writeToParcel(dest, flags)
            ?: dest.writeInt(0)
        timeline
            ?.also { dest.writeInt(1) }
            ?.writeToParcel(dest, flags)
            ?: dest.writeInt(0)
        // writeSerializable accepts null, which matches the nullable casts applied after
        // readSerializable.
        dest.writeSerializable(discount)
        dest.writeSerializable(dateEndApplied)
        dest.writeSerializable(dateApplied)
    }
}
