package ar.com.zalvafen.galnorix.api.model

/** Booleans travel through a Parcel as 1 or 0. */
internal fun Boolean.toInt(): Int = if (this) 1 else 0

internal fun Int.toBoolean(): Boolean = this != 0
