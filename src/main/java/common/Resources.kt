package common

/** A finished load as the older plan screen reads it: its data, or the error's code and message. */
sealed class DataResource<out T>

data class SuccessResource<out T>(val data: T) : DataResource<T>()

data class ErrorResource<out T>(val error: Int = -1, val message: String? = null) : DataResource<T>()
