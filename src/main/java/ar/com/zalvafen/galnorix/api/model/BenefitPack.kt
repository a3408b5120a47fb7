/*
 * Makes BenefitPack, which holds an id, a name and two BenefitInfo values, Parcelable.
 * writeToParcel writes the two strings and then lets duration and data write themselves, and
 * Creator reads them back in that same order, so the two sides must change together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitPack(var id: String, var name: String, var duration: BenefitInfo,
                       var data: BenefitInfo) : Parcelable {
    class Creator : Parcelable.Creator<BenefitPack> {
        /**
         * A null id or name read back from the parcel throws at the !! checks.
         */
        override fun createFromParcel(parcel: Parcel): BenefitPack =
            BenefitPack(id = parcel.readString()!!, name = parcel.readString()!!,
                duration = BenefitInfo.CREATOR.createFromParcel(parcel),
                data = BenefitInfo.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<out BenefitPack?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        duration.writeToParcel(dest, flags)
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitPack> = Creator()
    }
}
