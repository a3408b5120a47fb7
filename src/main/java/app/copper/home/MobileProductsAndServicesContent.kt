/*
 * Bundles a plan, its status and a prepaid flag so they can travel together in a Parcel.
 * writeToParcel puts the plan, then the status, then an int for the flag, and createFromParcel
 * reads them back in that same order.
 */
package app.copper.home

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus

data class MobileProductsAndServicesContent(
    val plan: Plan = Plan(),
    val planStatus: AlsalorStatus = AlsalorStatus(),
    val isPrepaidService: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested objects are written inline with no type marker, so reading relies on Plan.CREATOR
        // and AlsalorStatus.CREATOR in this order.
        plan.writeToParcel(parcel, flags)
        planStatus.writeToParcel(parcel, flags)
        // The prepaid flag is written after both nested objects, so the reader takes it last and
        // maps any nonzero int to true.
        parcel.writeInt(if (isPrepaidService) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MobileProductsAndServicesContent> {
        override fun createFromParcel(parcel: Parcel): MobileProductsAndServicesContent {
            // Argument order matches the write order, and changing one side alone would shift
            // every field that follows.
            return MobileProductsAndServicesContent(
                Plan.CREATOR.createFromParcel(parcel),
                AlsalorStatus.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MobileProductsAndServicesContent?> {
            return arrayOfNulls(size)
        }
    }
}
