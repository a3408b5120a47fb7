/*
 * Converts ContractApiModel to and from a JSON object with six required keys. fromJson reads the
 * object in one pass and stores each matched value in a local variable. After the closing brace,
 * every local must be set, or a missing-property error is thrown. toJson writes the same six keys
 * in the same fixed order. Five values go through stringAdapter and subscriberId through
 * intAdapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContractApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContractApiModel>() {
    /**
     * The position of each name here is the branch number in fromJson: "totalAmount" is 0 and
     * "subscriberId" is 5, so reordering this list without the branches puts values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalAmount", "minAmount", "address", "contract", "paymenteReference", "subscriberId")
    /**
     * One String adapter serves all five text fields, and a JSON number such as 150.5 is read as
     * the string "150.5".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "totalAmount")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "subscriberId")

    override fun toString(): String = "GeneratedJsonAdapter(ContractApiModel)"

    override fun fromJson(reader: JsonReader): ContractApiModel {
        reader.beginObject()
        var totalAmount: String? = null
        var minAmount: String? = null
        var address: String? = null
        var contract: String? = null
        var paymenteReference: String? = null
        var subscriberId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while an absent key is caught only after
                    // the loop; a repeated key overwrites the earlier value.
                    totalAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount", "totalAmount", reader)
                }
                1 -> {
                    minAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAmount", "minAmount", reader)
                }
                2 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                }
                3 -> {
                    contract = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contract", "contract", reader)
                }
                4 -> {
                    paymenteReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymenteReference", "paymenteReference", reader)
                }
                5 -> {
                    // A value that cannot be read as an Int, such as 3.5, makes intAdapter throw.
                    subscriberId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriberId", "subscriberId", reader)
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the constructor's parameter order; a null local here
        // means that key never appeared in the object.
        return ContractApiModel(
            totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
            minAmount ?: throw Util.missingProperty("minAmount", "minAmount", reader),
            address ?: throw Util.missingProperty("address", "address", reader),
            contract ?: throw Util.missingProperty("contract", "contract", reader),
            paymenteReference ?: throw Util.missingProperty("paymenteReference", "paymenteReference", reader),
            subscriberId ?: throw Util.missingProperty("subscriberId", "subscriberId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContractApiModel?) {
        if (value == null) {
            // Null input is rejected here, and wrapping the adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalAmount")
        stringAdapter.toJson(writer, value.totalAmount)
        writer.name("minAmount")
        stringAdapter.toJson(writer, value.minAmount)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("contract")
        stringAdapter.toJson(writer, value.contract)
        writer.name("paymenteReference")
        stringAdapter.toJson(writer, value.paymenteReference)
        writer.name("subscriberId")
        intAdapter.toJson(writer, value.subscriberId)
        writer.endObject()
    }
}
