/*
 * Converts UserBalanceInfo to and from a JSON object with the keys total, sharing, transfer_data
 * and request_data. Nested values go to adapters taken from the Moshi instance at construction.
 * Reading collects each field into a nullable local, then builds the object after the closing
 * brace is consumed, and fails on any absent or explicit-null key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserBalanceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserBalanceInfo>() {

    /**
     * The index of each name here is the branch number in fromJson, so this order must match the
     * when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "sharing", "transfer_data", "request_data")

    /**
     * One adapter serves both total and sharing, since the two share a type.
     */
    private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> =
        moshi.adapter(DataSharingAmount::class.java, emptySet(), "total")

    private val dataSharingTransferDataAdapter: JsonAdapter<DataSharingTransferData> =
        moshi.adapter(DataSharingTransferData::class.java, emptySet(), "transferData")

    private val dataSharingRequestDataAdapter: JsonAdapter<DataSharingRequestData> =
        moshi.adapter(DataSharingRequestData::class.java, emptySet(), "requestData")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserBalanceInfo)"
    }

    override fun fromJson(reader: JsonReader): UserBalanceInfo {
        var total: DataSharingAmount? = null
        var sharing: DataSharingAmount? = null
        var transferData: DataSharingTransferData? = null
        var requestData: DataSharingRequestData? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once instead of leaving the local
                // unset.
                0 -> total = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                1 -> sharing = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharing", "sharing", reader)
                2 -> transferData = dataSharingTransferDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transferData", "transfer_data", reader)
                3 -> requestData = dataSharingRequestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestData", "request_data", reader)
                -1 -> {
                    // Keys not in options, where selectName returns -1, are skipped along with
                    // their value, so an extra "id": 5 is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null and throws missingProperty here.
        return UserBalanceInfo(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            sharing = sharing ?: throw Util.missingProperty("sharing", "sharing", reader),
            transferData = transferData ?: throw Util.missingProperty("transferData", "transfer_data", reader),
            requestData = requestData ?: throw Util.missingProperty("requestData", "request_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserBalanceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Emits all four keys on every call, in the same fixed order as options.
        writer.beginObject()
        writer.name("total")
        dataSharingAmountAdapter.toJson(writer, value.total)
        writer.name("sharing")
        dataSharingAmountAdapter.toJson(writer, value.sharing)
        writer.name("transfer_data")
        dataSharingTransferDataAdapter.toJson(writer, value.transferData)
        writer.name("request_data")
        dataSharingRequestDataAdapter.toJson(writer, value.requestData)
        writer.endObject()
    }
}
