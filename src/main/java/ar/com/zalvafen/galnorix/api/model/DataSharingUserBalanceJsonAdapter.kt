/*
 * Converts DataSharingUserBalance to and from a JSON object with a single internet key, whose
 * value is handed to the UserBalanceInfo adapter from the Moshi instance. The key maps to the
 * property dataUserInfo, so the errors raised here name both.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DataSharingUserBalanceJsonAdapter(moshi: Moshi) :
        JsonAdapter<DataSharingUserBalance>() {
    private val options: JsonReader.Options = JsonReader.Options.of("internet")
    private val userBalanceInfoAdapter: JsonAdapter<UserBalanceInfo> = moshi.adapter(
            UserBalanceInfo::class.java, emptySet(), "dataUserInfo")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DataSharingUserBalance").append(')') }

    public override fun fromJson(reader: JsonReader): DataSharingUserBalance {
        reader.beginObject()
        var dataUserInfo: UserBalanceInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under internet throws unexpectedNull; a second internet key replaces
                // the first.
                0 -> dataUserInfo = userBalanceInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dataUserInfo", "internet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the closing brace is consumed; an object without internet, such as
        // {}, throws missingProperty here.
        return DataSharingUserBalance(
                dataUserInfo = dataUserInfo ?: throw Util.missingProperty("dataUserInfo",
                        "internet", reader)
                )
    }

    /**
     * The internet key is always written, and the nested content is whatever the UserBalanceInfo
     * adapter produces.
     */
    public override fun toJson(writer: JsonWriter, value_: DataSharingUserBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        userBalanceInfoAdapter.toJson(writer, value_.dataUserInfo)
        writer.endObject()
    }
}
