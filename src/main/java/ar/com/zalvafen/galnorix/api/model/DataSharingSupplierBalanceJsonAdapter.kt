/*
 * Converts DataSharingSupplierBalance to and from a JSON object whose only recognised key is
 * internet. The nested value is passed to the InternetSupplierInfo adapter obtained from the Moshi
 * instance. fromJson collects that value while scanning keys and then builds the object; toJson
 * writes the single key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DataSharingSupplierBalanceJsonAdapter(moshi: Moshi) :
        JsonAdapter<DataSharingSupplierBalance>() {
    private val options: JsonReader.Options = JsonReader.Options.of("internet")
    private val internetSupplierInfoAdapter: JsonAdapter<InternetSupplierInfo> = moshi.adapter(
            InternetSupplierInfo::class.java, emptySet(), "internetSupplierInfo")

    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("DataSharingSupplierBalance").append(')') }

    public override fun fromJson(reader: JsonReader): DataSharingSupplierBalance {
        reader.beginObject()
        var internetSupplierInfo: InternetSupplierInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An internet key holding a JSON null throws here; the fields inside the nested
                // object are checked by the delegated adapter, not by this one.
                0 -> internetSupplierInfo = internetSupplierInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("internetSupplierInfo", "internet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no internet key appears, for example in {} or in an object with only unknown keys,
        // missingProperty throws instead of a partial object being returned.
        return DataSharingSupplierBalance(
                internetSupplierInfo = internetSupplierInfo ?:
                        throw Util.missingProperty("internetSupplierInfo", "internet", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value_: DataSharingSupplierBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        internetSupplierInfoAdapter.toJson(writer, value_.internetSupplierInfo)
        writer.endObject()
    }
}
