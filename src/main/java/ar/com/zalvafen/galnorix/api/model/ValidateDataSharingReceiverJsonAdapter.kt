/*
 * Converts ValidateDataSharingReceiver to and from a JSON object. fromJson reads keys in any order
 * into nullable locals. It rejects an explicit null as soon as it is read, and rejects a missing
 * key only after the object closes. toJson writes both keys in a fixed order. Values in both
 * directions go through the Boolean and String adapters taken from the Moshi instance at
 * construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateDataSharingReceiverJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateDataSharingReceiver>() {
    /**
     * Positions here match the when branches in fromJson: 0 is can_receive_data and 1 is
     * subscriber_key. selectName returns -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "can_receive_data",
        "subscriber_key"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "canReceiveData"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "receiverSubscriberKey"
    )

    /**
     * The capacity 49 is the exact length: 21 characters for the prefix, 27 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ValidateDataSharingReceiver")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): ValidateDataSharingReceiver {
        var canReceiveData: Boolean? = null
        var receiverSubscriberKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    val tempValue = booleanAdapter.fromJson(reader)
                    canReceiveData = tempValue

                    val value = tempValue
                    // An explicit JSON null is rejected here, even though the local is nullable so
                    // that it can mean "not seen yet".
                    if (value == null) {
                        throw Util.unexpectedNull(
                            "canReceiveData",
                            "can_receive_data",
                            reader
                        )
                    }
                }
                1 -> {
                    val tempValue = stringAdapter.fromJson(reader)
                    receiverSubscriberKey = tempValue

                    val value = tempValue
                    if (value == null) {
                        throw Util.unexpectedNull(
                            "receiverSubscriberKey",
                            "subscriber_key",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, so that the reader sits at
                    // the next name, even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which becomes a missing-property
        // error rather than a default value.
        val result = ValidateDataSharingReceiver(
            canReceiveData = canReceiveData ?: throw Util.missingProperty(
                "canReceiveData",
                "can_receive_data",
                reader
            ) ,
            receiverSubscriberKey = receiverSubscriberKey ?: throw Util.missingProperty(
                "receiverSubscriberKey",
                "subscriber_key",
                reader
            )
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: ValidateDataSharingReceiver?) {
        // Null is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("can_receive_data")
        booleanAdapter.toJson(writer, value.canReceiveData)
        writer.name("subscriber_key")
        stringAdapter.toJson(writer, value.receiverSubscriberKey)
        writer.endObject()
    }
}
