package domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The catit transaction whose SMS code is sent and checked (phone), and the line it is sent to (ctn). */
@Parcelize
data class SendCodeRequest(
    val phone: String,
    val ctn: String,
) : Parcelable
