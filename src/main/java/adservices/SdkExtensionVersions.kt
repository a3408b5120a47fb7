/*
 * Reads SDK extension versions behind API-level checks, returning 0 whenever the device's level is
 * outside the gate.
 */
package adservices

import android.os.Build
import android.os.ext.SdkExtensions

internal object SdkExtensionVersions {

    /**
     * Each nested object wraps one SdkExtensions call, so that call runs only after its caller's
     * version check.
     */
    object Extension1000000Version {
        fun getExtensionVersion(): Int =
            SdkExtensions.getExtensionVersion(1000000)
    }

    object Extension31Version {
        fun getExtensionVersion(): Int =
            SdkExtensions.getExtensionVersion(31)
    }

    fun getSdkExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Extension1000000Version.getExtensionVersion()
        } else {
            0
        }
    }

    fun getLegacyExtensionVersion(): Int {
        // Only API 31 and 32 query extension 31; every later release returns 0 here.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
            Extension31Version.getExtensionVersion()
        } else {
            0
        }
    }
}
