/*
 * Moshi converter pair that reads a JSON string into BigDecimal and writes values out as a double.
 */
package com.zendalix.mobile.commons.api.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String) = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal) = value.toDouble()

}
