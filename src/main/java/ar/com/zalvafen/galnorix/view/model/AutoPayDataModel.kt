package ar.com.zalvafen.galnorix.view.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents AutoPay model data to be used on view.
 *
 * @property rechargeDetail Represents recharge details.
 * @property cardDetail Represents details about user's credit card.
 * @property programDetail Represents details about user's AutoPay program.
 * @property fromRecharge Determines if user is in the recharge flow, false otherwise.
 */
data class AutoPayDataModel(
    val rechargeDetail: BasicRechargeSummary? = null,
    val cardDetail: AutoPayCreditCardData? = null,
    val programDetail: AutoPayProgramDetail? = null,
    val fromRecharge: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Each nullable field is written as a 0/1 presence flag followed by its data only when
     * present; createFromParcel reads them back in this same order, so fields must not be
     * reordered on one side only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rechargeDetail == null) dest.writeInt(0) else {
            dest.writeInt(1)
            rechargeDetail.writeToParcel(dest, flags)
        }

        if (cardDetail == null) dest.writeInt(0) else {
            dest.writeInt(1)
            cardDetail.writeToParcel(dest, flags)
        }

        if (programDetail == null) dest.writeInt(0) else {
            dest.writeInt(1)
            programDetail.writeToParcel(dest, flags)
        }

        // The Boolean goes last as an Int, 1 for true and 0 for false; on reading, any nonzero
        // value counts as true.
        dest.writeInt(if (fromRecharge) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPayDataModel> = object : Parcelable.Creator<AutoPayDataModel> {
            // A flag of 0 yields null without consuming more bytes, so the next flag is read
            // directly after it.
            override fun createFromParcel(parcel: Parcel): AutoPayDataModel {
                return AutoPayDataModel(
                    if (parcel.readInt() == 0) null else parcelableCreator<BasicRechargeSummary>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<AutoPayCreditCardData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AutoPayProgramDetail.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AutoPayDataModel?> = arrayOfNulls(size)
        }
    }
}
