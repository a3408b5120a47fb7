/*
 * Sealed Parcelable root shared by the loading, success and error response variants.
 */
package app.viewmodel

import android.os.Parcelable

sealed class BasicResponse<out T> : Parcelable
