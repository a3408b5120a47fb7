/*
 * Converts SosPack to and from a JSON object with the keys id, name, duration and price, handing
 * strings and the price object to adapters obtained from the Moshi instance. Reading stores each
 * known key in a local and skips unknown keys. The object is built only after the closing brace,
 * so key order in the input does not matter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SosPackJsonAdapter(moshi: Moshi)

    : JsonAdapter<SosPack>() {

    /**
     * The positions in this list are the numbers selectName returns below, so reordering it
     * requires renumbering the when branches to match.
     */
    private val options = JsonReader.Options.of("id", "name", "duration", "price")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val priceSOSAdapter = moshi.adapter<PriceSOS>(PriceSOS::class.java, emptySet(), "priceSOS")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("SosPack").append(')')
    }

    override fun fromJson(reader: JsonReader): SosPack {

        var id: String? = null

        var name: String? = null

        var duration: String? = null

        var priceSOS: PriceSOS? = null

        reader.beginObject()

        while (reader.hasNext()) {

            // A key that appears twice keeps its later value, because each branch simply
            // overwrites its local.
            when (reader.selectName(options)) {

                -1 -> {

                    reader.skipName()

                    reader.skipValue()

                }

                0 -> {

                    id = stringAdapter.fromJson(reader)

                    // An explicit JSON null fails immediately, reporting the Kotlin property name
                    // first and then the JSON key.
                    id ?: throw Util.unexpectedNull("id", "id", reader)

                }

                1 -> {

                    name = stringAdapter.fromJson(reader)

                    name ?: throw Util.unexpectedNull("name", "name", reader)

                }

                2 -> {

                    duration = stringAdapter.fromJson(reader)

                    duration ?: throw Util.unexpectedNull("duration", "duration", reader)

                }

                3 -> {

                    priceSOS = priceSOSAdapter.fromJson(reader)

                    priceSOS ?: throw Util.unexpectedNull("priceSOS", "price", reader)

                }

            }

        }

        reader.endObject()

        // Absent keys fail only here, after the loop. For example,
        // {"id":"a","name":"b","duration":"c"} passes the loop but throws for price.
        id ?: throw Util.missingProperty("id", "id", reader)

        name ?: throw Util.missingProperty("name", "name", reader)

        duration ?: throw Util.missingProperty("duration", "duration", reader)

        priceSOS ?: throw Util.missingProperty("priceSOS", "price", reader)

        return SosPack(id, name, duration, priceSOS)

    }

    override fun toJson(writer: JsonWriter, value_: SosPack?) {

        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are always written in this fixed order whatever order they were read in, and the
        // price uses the JSON name price rather than the property name priceSOS.
        writer.beginObject()

        writer.name("id")

        stringAdapter.toJson(writer, value_.id)

        writer.name("name")

        stringAdapter.toJson(writer, value_.name)

        writer.name("duration")

        stringAdapter.toJson(writer, value_.duration)

        writer.name("price")

        priceSOSAdapter.toJson(writer, value_.priceSOS)

        writer.endObject()

    }

}
