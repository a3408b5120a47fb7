/*
 * Holds a benefit pass identified only by its id. It can be written to an Android Parcel and is
 * serialized to JSON by a generated Moshi adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class BenefitPass(
    val id: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BenefitPass> {

        override fun createFromParcel(
            parcel: Parcel
        ): BenefitPass {

            val id = parcel.readString()

            // Fields are read back in the order writeToParcel writes them. A null from readString
            // fails at the !! with a NullPointerException.
            return BenefitPass(
                id = id!!
            )
        }

        override fun newArray(
            size: Int
        ): Array<BenefitPass?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(id)
    }
}
