/*
 * Holds a user name, two tokens and an optional SMS code and new password, and converts them to
 * and from an Android Parcel.
 */
package ar.com.zalvafen.login.view.model

import android.os.Parcel
import android.os.Parcelable

data class UserRegistry(
    val userName: String = "",
    val tokenCheck: String = "",
    val accessToken: String= "",
    var smsCode: String? = null,
    var newPass: String? = null
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the five fields in declaration order, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        dest.writeString(tokenCheck)
        dest.writeString(accessToken)
        dest.writeString(smsCode)
        dest.writeString(newPass)
    }

    class Creator : Parcelable.Creator<UserRegistry> {
        override fun createFromParcel(parcel: Parcel): UserRegistry {
            // The first three reads use !!, so a null stored there throws on restore, while the
            // last two stay nullable.
            return UserRegistry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserRegistry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserRegistry> = Creator()
    }
}
