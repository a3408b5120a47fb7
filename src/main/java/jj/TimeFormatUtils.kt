package jj

/** Formats of the SMS code's countdown. */
object TimeFormatUtils {
    /** The value with at least two digits: 5 is "05". */
    fun twoDigits(value: Long): String = value.toString().padStart(2, '0')
}
