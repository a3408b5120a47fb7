/*
 * Holds the single navigation argument mobileNumber and converts it to and from a Bundle or a
 * SavedStateHandle under the key "mobileNumber". The two factory methods accept only a present,
 * non-null value and throw IllegalArgumentException in every other case, so a valid instance
 * always has a number.
 */
package ar.com.zalvafen.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoaderSpinnerSmsCodeActivityArgs(
  public val mobileNumber: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mobileNumber", this.mobileNumber)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("mobileNumber", this.mobileNumber)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoaderSpinnerSmsCodeActivityArgs {
      // Sets the class loader on the bundle before anything is read from it.
      bundle.setClassLoader(LoaderSpinnerSmsCodeActivityArgs::class.java.classLoader)
      val __mobileNumber : String?
      if (bundle.containsKey("mobileNumber")) {
        __mobileNumber = bundle.getString("mobileNumber")
        // A key that is present but holds null is rejected with its own message, apart from a
        // missing key.
        if (__mobileNumber == null) {
          throw IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
      }
      return LoaderSpinnerSmsCodeActivityArgs(__mobileNumber)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LoaderSpinnerSmsCodeActivityArgs {
      val __mobileNumber : String?
      if (savedStateHandle.contains("mobileNumber")) {
        // Reads the value without a type check; a value that is not a String is not caught at this
        // point.
        __mobileNumber = savedStateHandle["mobileNumber"]
        if (__mobileNumber == null) {
          throw IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
      }
      return LoaderSpinnerSmsCodeActivityArgs(__mobileNumber)
    }
  }
}
