/*
 * Gson adapter that maps DataSourceType to and from short codes: "SF", "OP" and "TA" map both
 * ways, and JSON null or any other string reads as UNKNOWN.
 */
package datasize

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zendalix.mobile.commons.api.model.DataSourceType

internal class DataSourceTypeAdapter: TypeAdapter<DataSourceType>() {
    companion object {}

    override fun read(reader: JsonReader?): DataSourceType {
        // nextNull consumes the null token so the reader moves past it before UNKNOWN is returned.
        if (reader?.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return DataSourceType.UNKNOWN
        }
        return when (reader?.nextString()) {
            "SF" -> DataSourceType.SALESFORCE
            "OP" -> DataSourceType.OPEN
            "TA" -> DataSourceType.TA
            else -> DataSourceType.UNKNOWN
        }
    }

    override fun write(writer: JsonWriter?, type: DataSourceType?) {
        if (type == null) {
            writer?.nullValue()
        } else {
            writer?.value(
                when (type) {
                    DataSourceType.SALESFORCE -> "SF"
                    DataSourceType.OPEN -> "OP"
                    DataSourceType.TA -> "TA"
                    // UNKNOWN is written as an empty string rather than null, and reading that
                    // string back reaches the else branch, which gives UNKNOWN again.
                    DataSourceType.UNKNOWN -> ""
                    else -> type.name
                }
            )
        }
    }

}
