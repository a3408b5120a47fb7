/*
 * Wraps the email code screen's content with loading and error flags and a validation-complete
 * result, and parcels them by hand. The two flags go first, then each nested object writes itself
 * through its own writeToParcel. The creator reads them back in that order through each nested
 * CREATOR.
 */
package app.otp.email

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class OtpEmailUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: OtpEmailContent = OtpEmailContent(),
    val otpValidationComplete: OtpValidationComplete = OtpValidationComplete()

) : BaseContent<OtpEmailContent>, Parcelable {
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = OtpEmailUiStateCreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        // The nested object is written inline with no class-name header, so the creator must call
        // OtpEmailContent.CREATOR directly rather than readParcelable.
        content.writeToParcel(dest, flags)
        otpValidationComplete.writeToParcel(dest, flags)
    }

    class OtpEmailUiStateCreator : Parcelable.Creator<OtpEmailUiState> {
        override fun createFromParcel(parcel: Parcel) = OtpEmailUiState(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            OtpEmailContent.CREATOR.createFromParcel(parcel),
            OtpValidationComplete.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<OtpEmailUiState>(size)
    }

}
