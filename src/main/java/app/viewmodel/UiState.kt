/*
 * Sealed, parcelable base of UI states, covariant in its type T.
 */
package app.viewmodel

import android.os.Parcelable

sealed class UiState<out T> : Parcelable
