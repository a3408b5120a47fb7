/*
 * Carries seventeen optional text fields through an Android Parcel so they can be passed between
 * components. writeToParcel writes every field with writeString in declaration order, and
 * CREATOR.createFromParcel reads them back with readString in that same order, passing them
 * positionally to the constructor. The two sides share no field names, only their position, so
 * they must list the same fields in the same order. Any field may be null, and null is written and
 * read back as null.
 */
package app.pririmex

import android.os.Parcel
import android.os.Parcelable

data class PririmexWrapper(val contextMarket: String? = null,
                            val screen: String? = null,
                            val operationSuccess: String? = null,
                            val userDocument: String? = null,
                            val currentServiceId: String? = null,
                            val businessUnit: String? = null,
                            val transactionId: String? = null,
                            val surveyInterceptId: String? = null,
                            val uiInteraction: String? = null,
                            val purchase: String? = null,
                            val value: String? = null,
                            val itemCategory: String? = null,
                            val itemId: String? = null,
                            val isConvergent: String? = null,
                            val userCountry: String? = null,
                            val paymentMethod: String? = null,
                            val clientType: String? = null): Parcelable {

    companion object CREATOR : Parcelable.Creator<PririmexWrapper> {
        override fun createFromParcel(parcel: Parcel): PririmexWrapper {
            // Arguments are positional: the first readString fills contextMarket and the last
            // fills clientType. Adding, removing or reordering a field means changing both this
            // list and writeToParcel at the same position, or every later field shifts.
            return PririmexWrapper(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Creates arrays for Parcel array reads, with every slot null until it is filled.
         */
        override fun newArray(size: Int): Array<PririmexWrapper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The with block returns the Unit of the last writeString, which matches the return type
     * writeToParcel needs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(contextMarket)
        writeString(screen)
        writeString(operationSuccess)
        writeString(userDocument)
        writeString(currentServiceId)
        writeString(businessUnit)
        writeString(transactionId)
        writeString(surveyInterceptId)
        writeString(uiInteraction)
        writeString(purchase)
        writeString(value)
        writeString(itemCategory)
        writeString(itemId)
        writeString(isConvergent)
        writeString(userCountry)
        writeString(paymentMethod)
        writeString(clientType)

    }
}
