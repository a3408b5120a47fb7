/*
 * Converts DataVoidResponse to and from a JSON object with a single "data" key, and hands the
 * value itself to Moshi's adapter for Any. fromJson records in a bit mask whether "data" appeared.
 * If it did, the constructor is called directly; if not, a reflectively found constructor applies
 * the Kotlin default. toJson always writes the key, even when the value is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataVoidResponseJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<DataVoidResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        kotlin.collections.emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<DataVoidResponse>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("DataVoidResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): DataVoidResponse {
        var data: Any? = null
        // Starts with every bit set; a bit still set at the end marks a parameter that should take
        // its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so "data" was present, even as JSON null, and no
        // default is needed.
        if (mask0 == 0xffff_fffe.toInt()) {
            return DataVoidResponse(
                data = data
            )
        }
        // Reached only when "data" was absent, leaving mask0 at -1; the lookup is stored in the
        // volatile field so later calls skip reflection.
        val localConstructor: Constructor<DataVoidResponse> = this.constructorRef ?:
                DataVoidResponse::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(
            data,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataVoidResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
