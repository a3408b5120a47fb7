/*
 * Moshi adapter reading JSON strings as Long and writing Long values back as decimal strings.
 */
package com.zendalix.mobile.commons.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LongAdapter {
    @FromJson
    fun fromJson(value: String): Long {
        var number = 0L

        // Empty, non-numeric (for example "12a") or out-of-range text yields 0 instead of failing.
        try {
            number = value.toLong()
        }catch (e:NumberFormatException){
            //numero vacio
        }
        return number
    }

    @ToJson
    fun toJson(value: Long): String {
        return "$value"
    }
}
