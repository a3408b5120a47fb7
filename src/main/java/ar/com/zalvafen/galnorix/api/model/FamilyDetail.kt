/*
 * Sealed Parcelable base for family details, where pending defaults to false.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

sealed class FamilyDetail(
    open val familyName: String?,
    open val familyType: FamilyType?,
    open val pending: Boolean = false
) : Parcelable
