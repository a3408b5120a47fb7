/*
 * Defines two header variants that are passed between Android components through Parcel. Each
 * variant sends its own two fields up to the shared headerTitle and flow, and writes and reads
 * them by hand.
 */
package app.recharge.options

import android.os.Parcel
import android.os.Parcelable

sealed class RechargeOptionsHeader(
    val headerTitle: String,
    val flow: String,
) : Parcelable {

    data class CardRechargeOptions(
        val cardRechargeHeaderTitle: String,
        val cardRechargeFlow: String,
    ) : RechargeOptionsHeader(cardRechargeHeaderTitle, cardRechargeFlow) {

        override fun describeContents() = 0

        /**
         * Writes the title first and the flow second; createFromParcel must read them back in
         * exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(cardRechargeHeaderTitle)
            dest.writeString(cardRechargeFlow)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CardRechargeOptions> =
                object : Parcelable.Creator<CardRechargeOptions> {
                    // The !! makes restoring throw when either string was written as null.
                    override fun createFromParcel(parcel: Parcel) =
                        CardRechargeOptions(
                            cardRechargeHeaderTitle = parcel.readString()!!,
                            cardRechargeFlow = parcel.readString()!!,
                        )

                    override fun newArray(size: Int) = arrayOfNulls<CardRechargeOptions>(size)
                }
        }
    }

    data class AutoPayRechargeOptions(
        val autoPayHeaderTitle: String,
        val autoPayFlow: String,
    ) : RechargeOptionsHeader(autoPayHeaderTitle, autoPayFlow) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(autoPayHeaderTitle)
            dest.writeString(autoPayFlow)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AutoPayRechargeOptions> =
                object : Parcelable.Creator<AutoPayRechargeOptions> {
                    override fun createFromParcel(parcel: Parcel) =
                        AutoPayRechargeOptions(
                            autoPayHeaderTitle = parcel.readString()!!,
                            autoPayFlow = parcel.readString()!!,
                        )

                    override fun newArray(size: Int) = arrayOfNulls<AutoPayRechargeOptions>(size)
                }
        }
    }
}
