/*
 * Lists login errors as parcelable enum constants, each pairing a category string with resource
 * ids for a title, a subtitle, an optional icon and optional button text. Screens read
 * effectiveTitle, which gives a title set through setTitle or else the default one. Parcelling
 * sends only the constant's name and restores the same singleton through valueOf.
 */
package app.login.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ar.com.zalvafen.login.R.drawable
import ar.com.zalvafen.login.R.string

enum class LoginErrorType(
    val category: String,
    @StringRes val defaultTitleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val iconRes: Int? = null,
    @StringRes val buttonTextRes: Int? = null,
    var customTitle: Int? = null
) : Parcelable {
    // Categoría: Fallo de generico
    GENERIC(
        category = "system",
        defaultTitleRes = string.global_generic_error_title,
        subtitleRes = string.global_generic_error_subtitle
    ),
    GENERIC_OTP_ERROR(
        category = "system",
        defaultTitleRes = string.error_title_generic_login_error_otp,
        subtitleRes = string.error_subtitle_generic_login_error
    ),
    GENERIC_LOGIN_ERROR(
        category = "system",
        defaultTitleRes = string.error_title_generic_login_error,
        subtitleRes = string.error_subtitle_generic_login_error
    ),

    // Categoría: error de negocio
    USER_INCONSISTENCY(
        category = "business",
        defaultTitleRes = string.error_title_user_inconsistency,
        subtitleRes = string.error_subtitle_user_inconsistency,
        buttonTextRes = string.error_button_text_user_inconsistency
    ),
    /**
     * Together with ABANDONED_PROCESS, this is the only constant that supplies an icon; the others
     * leave iconRes null.
     */
    SESSION_TIME_FINISHED(
        category = "business",
        defaultTitleRes = string.error_title_session_time_finished,
        subtitleRes = string.error_subtitle_session_time_finished,
        iconRes = drawable.ic_clock_warning,
        buttonTextRes = string.error_button_text_session_time_finished
    ),
    ABANDONED_PROCESS(
        category = "business",
        defaultTitleRes = string.error_title_abandoned_process,
        subtitleRes = string.error_subtitle_abandoned_process,
        iconRes = drawable.ic_clock_warning,
        buttonTextRes = string.error_button_text_abandoned_process
    ),

    // Categoría: Errores de usuario
    INVALID_CREDENTIALS(
        category = "user",
        defaultTitleRes = string.error_title_invalid_credentials,
        subtitleRes = string.error_subtitle_invalid_credentials,
        buttonTextRes = string.error_button_text_invalid_credentials
    ),
    COULD_NOT_SIGN_IN(
        category = "system",
        defaultTitleRes = string.error_title_could_not_sign_in,
        subtitleRes = string.error_subtitle_could_not_sign_in
    ),
    MAX_CODE_REQUESTS_REACHED(
        category = "user",
        defaultTitleRes = string.error_title_max_requests_reached,
        subtitleRes = string.error_subtitle_max_requests_reached
    ),
    MAX_CODE_ATTEMPTS_REACHED(
        category = "business",
        defaultTitleRes = string.error_title_max_attempts_reached,
        subtitleRes = string.error_subtitle_max_attempts_reached
    );

    /**
     * Falls back to defaultTitleRes only while customTitle is null; once setTitle runs, the
     * override stays until it is set again.
     */
    val effectiveTitle: Int
        get() = customTitle ?: defaultTitleRes

    /**
     * Enum constants are process-wide singletons, so this override is seen by every holder of the
     * constant, not only by the caller.
     */
    fun setTitle(title: Int) {
        customTitle = title
    }

    override fun describeContents(): Int = 0

    /**
     * Only the name is written, so customTitle does not travel; the reader sees whatever title
     * that constant holds in its own process.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LoginErrorType> {
        override fun createFromParcel(parcel: Parcel): LoginErrorType {
            // Throws if the string is null or matches no constant name, so the parcelled names
            // must match the current constant names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginErrorType?> {
            return arrayOfNulls(size)
        }
    }
}
