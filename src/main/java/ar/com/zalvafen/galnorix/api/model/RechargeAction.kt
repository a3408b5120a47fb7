/*
 * An Action of type RECHARGE that wraps a RechargeParams read from the "params" JSON key.
 * writeToParcel hands the whole parcel to params, and Creator reads it back through
 * RechargeParams.CREATOR, so both sides must consume the same data in the same order. Nothing from
 * the Action base is written to the parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class RechargeAction(
    @Json(name = "params") val params: RechargeParams
): Action(ActionType.RECHARGE) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        params.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RechargeAction> {
        override fun createFromParcel(parcel: Parcel): RechargeAction {
            return RechargeAction(RechargeParams.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RechargeAction?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery looks
     * for it.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeAction> = Creator()
    }
}
