package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import autopay.screens.AutoPayPeriod

/**
 * Represents details about an AutoPay program.
 *
 * @property autoPayProgram A [AutoPayPeriod] object representing the configured AutoPay time frame.
 * @property nextRechargeDate A [String] with the information about next recharge date.
 * @property startRechargeDate A [String] with the information about begin date for a current AutoPay recharge program.
 */
data class AutoPayProgramDetail(
    val autoPayProgram: AutoPayPeriod,
    val nextRechargeDate: String,
    val startRechargeDate: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here must match the argument order in createFromParcel exactly, since Parcel
     * data carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(autoPayProgram, flags)
        dest.writeString(nextRechargeDate)
        dest.writeString(startRechargeDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPayProgramDetail> = object : Parcelable.Creator<AutoPayProgramDetail> {
            // All three fields are non-null, so a missing value throws on the !! instead of
            // building a partial object; the class loader is passed so the AutoPayPeriod class can
            // be resolved.
            override fun createFromParcel(parcel: Parcel): AutoPayProgramDetail {
                return AutoPayProgramDetail(
                    parcel.readParcelable<AutoPayPeriod>(AutoPayProgramDetail::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AutoPayProgramDetail?> = arrayOfNulls(size)
        }
    }
}
