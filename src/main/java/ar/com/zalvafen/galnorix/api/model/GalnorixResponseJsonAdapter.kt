/*
 * Reads and writes GalnorixResponse<Data>, an object with an optional "data" value of the caller's
 * chosen type and an optional "error" BusinessError. The constructor takes exactly one Type, the
 * concrete argument for Data, and asks Moshi for an adapter of it; that adapter decodes and
 * encodes the data payload. fromJson accepts either key as missing or null and keeps null, so a
 * reply with both keys absent still yields an object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@Suppress("unused")
internal class GalnorixResponseJsonAdapter<Data>(moshi: Moshi, types: Array<Type>) : JsonAdapter<GalnorixResponse<Data>>() {
    init {
        // For GalnorixResponse<AutopayInfo>, types holds only AutopayInfo. An empty or longer
        // array throws IllegalArgumentException here, before types[0] is read.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received ${types.size}" }
    }
    private val options: JsonReader.Options = JsonReader.Options.of("data", "error")

    private val nullableDataNullableAnyAdapter: JsonAdapter<Data?> = moshi.adapter(
            types[0], emptySet(), "data")

    private val nullableBusinessErrorAdapter: JsonAdapter<BusinessError?> = moshi.adapter(
            BusinessError::class.java, emptySet(), "error")
    
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GalnorixResponse").append(')') }
    
    override fun fromJson(reader: JsonReader): GalnorixResponse<Data> {
        reader.beginObject()
        var data: Data? = null
        var error: BusinessError? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataNullableAnyAdapter.fromJson(reader)
                1 -> error = nullableBusinessErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GalnorixResponse(
                data = data,
                error = error
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: GalnorixResponse<Data>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are passed to the writer even when their values are null.
        writer.beginObject()
        writer.name("data")
        nullableDataNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableBusinessErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
