/*
 * Converts AvailableMobile to and from a JSON object with the keys credit and internet, using
 * Moshi adapters for Money and InternetBalance. fromJson accepts the keys in any order, ignores
 * unknown ones, lets credit be null or absent, and requires a non-null internet; toJson writes
 * both keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

internal class AvailableMobileJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableMobile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("credit", "internet")
    private val nullableMoneyAdapter: JsonAdapter<Money?> =
            moshi.adapter(Money::class.java, emptySet(), "credit")

    private val internetBalanceAdapter: JsonAdapter<InternetBalance> =
            moshi.adapter(InternetBalance::class.java, emptySet(), "internet")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AvailableMobile").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableMobile {
        var credit: Money? = null
        var internet: InternetBalance? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index into options, or -1 for an unknown name, whose name and value are
            // then skipped; a key that appears twice overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check because credit is nullable; when the key is absent it
                // stays null, since AvailableMobile has no defaulted parameters to handle.
                0 -> credit = this.nullableMoneyAdapter.fromJson(reader)
                1 -> {
                    internet = this.internetBalanceAdapter.fromJson(reader)
                    // An explicit JSON null for internet is rejected at once, before the rest of
                    // the object is read.
                    if (internet == null) {
                        throw Util.unexpectedNull("internet", "internet", reader)
                    }
                }
            }
        }
        reader.endObject()
        return AvailableMobile(
                credit = credit,
                internet = internet ?: throw Util.missingProperty("internet", "internet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailableMobile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("credit")
        this.nullableMoneyAdapter.toJson(writer, value_.credit)
        writer.name("internet")
        this.internetBalanceAdapter.toJson(writer, value_.internet)
        writer.endObject()
    }
}
