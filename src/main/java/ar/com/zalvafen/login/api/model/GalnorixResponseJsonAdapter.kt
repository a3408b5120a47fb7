/*
 * Reads and writes the response envelope as JSON for one concrete payload type, supplied at
 * construction. The constructor checks that there is exactly one type argument, then builds one
 * adapter for that payload type and one for the error. fromJson walks the object's keys through a
 * shared options table, and toJson writes both keys back in a fixed order.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.entities.BusinessError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class GalnorixResponseJsonAdapter<Data>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<GalnorixResponse<Data>>() {
    init {
        // For GalnorixResponse<AuthToken> the array is [AuthToken]. Any other count fails here
        // with IllegalArgumentException, before the property initializers below read types[0].
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received " + types.size
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "error")

    private val nullableDataNullableAnyAdapter: JsonAdapter<Data> =
            moshi.adapter(types.get(0), emptySet<Annotation>(), "data")

    private val nullableBusinessErrorAdapter: JsonAdapter<BusinessError?> =
            moshi.adapter(BusinessError::class.java, emptySet<Annotation>(), "error")

    override
    fun toString(): String {
        val result = StringBuilder(41)
        result.append("GeneratedJsonAdapter(").append("GalnorixResponse").append(')')
        return result.toString()
    }

    override
    fun fromJson(reader: JsonReader): GalnorixResponse<Data> {
        var data: Data? = null
        var error: BusinessError? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for "data", 1 for "error" and -1 for any other key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> data = nullableDataNullableAnyAdapter.fromJson(reader)
                1 -> error = nullableBusinessErrorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "data" was missing, data is still null here, and the unchecked cast lets it through
        // into the result.
        return GalnorixResponse<Data>(data as Data, error)
    }

    override
    fun toJson(writer: JsonWriter, value_: GalnorixResponse<Data>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableBusinessErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
