package errors

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The post-login error handed to the error screen: its code, title code and server message.
 */
@Parcelize
data class ApiError(
    val errorCode: Int = 0,
    val title: Int = 0,
    val message: String? = null,
) : Parcelable
