/*
 * Carries the required, non-null mobileNumber navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle. Every direction uses the key "mobileNumber", so all of them must
 * keep that key in step.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MobileRegistrySendSmsFragmentArgs(
    val mobileNumber: String,
) : NavArgs {

    /**
     * Inverse of fromBundle: passing its result back there yields an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("mobileNumber", this.mobileNumber)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("mobileNumber", this.mobileNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MobileRegistrySendSmsFragmentArgs {
            bundle.classLoader = MobileRegistrySendSmsFragmentArgs::class.java.classLoader
            val __mobileNumber : String?
            if (bundle.containsKey("mobileNumber")) {
                // A key present with a null value, as from putString("mobileNumber", null), fails
                // here instead of reaching the non-null constructor parameter.
                __mobileNumber = bundle.getString("mobileNumber")
                if (__mobileNumber == null) {
                    throw IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key always fails, since the argument has no default.
                throw IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
            }
            return MobileRegistrySendSmsFragmentArgs(__mobileNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MobileRegistrySendSmsFragmentArgs {
            val __mobileNumber : String?
            if (savedStateHandle.contains("mobileNumber")) {
                // Applies the same two checks as fromBundle to the handle's entry.
                __mobileNumber = savedStateHandle["mobileNumber"]
                if (__mobileNumber == null) {
                    throw IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
            }
            return MobileRegistrySendSmsFragmentArgs(__mobileNumber)
        }
    }
}
