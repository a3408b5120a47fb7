/*
 * Moshi adapter converting between Date and day-precision yyyy-MM-dd strings, using one formatter
 * for both directions.
 */
package com.zendalix.mobile.commons.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAdapter {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @FromJson
    @Throws(ParseException::class)
    fun fromJson(dateString: String): Date {
        // Time fields come out as midnight in the default time zone; a null result falls back to
        // the current moment.
        return dateFormat.parse(dateString) ?: Date()
    }

    @ToJson
    fun toJson(date: Date): String {
        return dateFormat.format(date)
    }
}
