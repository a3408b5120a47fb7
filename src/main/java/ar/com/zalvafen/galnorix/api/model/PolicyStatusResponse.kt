/*
 * Holds the two policy states found under the JSON keys "pdp" and "optin". When a key is absent,
 * that state falls back to a newly constructed default. The class parcels itself by delegating to
 * each state's own parcel writing and reading.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStatusResponse(

    @Json(name = "pdp")
    val privacyPolicyStatus: PrivacyPolicyState = PrivacyPolicyState(),

    @Json(name = "optin")
    val offersPolicyState: OffersPolicyState = OffersPolicyState()
) : Parcelable {
    /**
     * The privacy state is written before the offers state, and createFromParcel reads them back
     * in that same order, so changing either side alone misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        privacyPolicyStatus.writeToParcel(dest, flags)
        offersPolicyState.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PolicyStatusResponse> = object : Parcelable.Creator<PolicyStatusResponse> {
            override fun createFromParcel(parcel: Parcel): PolicyStatusResponse {
                return PolicyStatusResponse(
                    parcelableCreator<PrivacyPolicyState>().createFromParcel(parcel),
                    OffersPolicyState.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PolicyStatusResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
