/*
 * Device record that is Parcelable, so it can travel in Android Bundles. Only deviceMacAddress is
 * non-null.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceData(
    val id: String?,
    val deviceMacAddress: String,
    val selectedId: String?,
    val profileId: String? = null
) : Parcelable
