/*
 * Converts a SecurityOperation to and from a JSON object whose keys are operationType, trxId,
 * trxStatusId and creation_date. Each value is handed to a child adapter that is fetched from
 * Moshi once, at construction. fromJson reads the keys in any order into nullable locals and skips
 * unknown keys. It throws if a known key holds null or never appears, and only then builds the
 * object. toJson writes the same four keys in a fixed order and refuses a null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class SecurityOperationJsonAdapter(moshi: Moshi) : JsonAdapter<SecurityOperation>() {

    /**
     * The index of each name here is the number matched in fromJson's when (0 operationType, 1
     * trxId, 2 trxStatusId, 3 creation_date), so reordering this list sends values to the wrong
     * locals.
     */
    private val options = JsonReader.Options.of("operationType", "trxId", "trxStatusId", "creation_date")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "operationType")
    /**
     * The last argument names the Kotlin property that Moshi reports in its messages for this
     * adapter.
     */
    private val operationStateAdapter = moshi.adapter<OperationState>(OperationState::class.java, emptySet(), "statusId")
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "timeStamp")

    override fun toString(): String {
        // The capacity is only a sizing hint: "GeneratedJsonAdapter(" (21) plus
        // "SecurityOperation" (17) plus ")" (1) gives exactly 39 characters.
        return StringBuilder(39)
                .append("GeneratedJsonAdapter(").append("SecurityOperation").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): SecurityOperation {
        reader.beginObject()

        var operationType: String? = null
        var operationId: String? = null
        var statusId: OperationState? = null
        var timeStamp: Date? = null

        while (reader.hasNext()) {
            // selectName returns the position of the current key in options, or -1 for any key not
            // listed there.
            when (reader.selectName(options)) {

                0 -> {
                    operationType = stringAdapter.fromJson(reader)
                    if (operationType == null) {
                        // A key that is present but holds JSON null fails at once, and the error
                        // names both the property and the JSON key.
                        throw Util.unexpectedNull("operationType", "operationType", reader)
                    }
                }

                1 -> {
                    operationId = stringAdapter.fromJson(reader)
                    if (operationId == null) {
                        throw Util.unexpectedNull("operationId", "trxId", reader)
                    }
                }

                2 -> {
                    statusId = operationStateAdapter.fromJson(reader)
                    if (statusId == null) {
                        throw Util.unexpectedNull("statusId", "trxStatusId", reader)
                    }
                }

                3 -> {
                    timeStamp = dateAdapter.fromJson(reader)
                    if (timeStamp == null) {
                        throw Util.unexpectedNull("timeStamp", "creation_date", reader)
                    }
                }

                -1 -> {
                    // The unknown key and its whole value, even a nested object, are both consumed
                    // so the loop can go on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks run after the object ends and catch keys that never appeared; a duplicated
        // key passes, and its last value wins because each match reassigns the local.
        if (operationType == null) {
            throw Util.missingProperty("operationType", "operationType", reader)
        }

        if (operationId == null) {
            throw Util.missingProperty("operationId", "trxId", reader)
        }

        if (statusId == null) {
            throw Util.missingProperty("statusId", "trxStatusId", reader)
        }

        if (timeStamp == null) {
            throw Util.missingProperty("timeStamp", "creation_date", reader)
        }

        return SecurityOperation(
                operationType = operationType,
                operationId = operationId,
                statusId = statusId,
                timeStamp = timeStamp
        )
    }

    override fun toJson(writer: JsonWriter, value: SecurityOperation?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The written names are the same strings as in options, so output from toJson can be read
        // back by fromJson.
        writer.name("operationType")
        stringAdapter.toJson(writer, value.operationType)
        writer.name("trxId")
        stringAdapter.toJson(writer, value.operationId)
        writer.name("trxStatusId")
        operationStateAdapter.toJson(writer, value.statusId)
        writer.name("creation_date")
        dateAdapter.toJson(writer, value.timeStamp)
        writer.endObject()
    }
}
