/*
 * Reads and writes CopperBillingAgreements as an object that holds one array under "arragements".
 * The list adapter obtained from Moshi hands each element to Moshi's adapter for CopperAgreement,
 * so one bad element fails the whole read. Other keys are skipped.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CopperBillingAgreementsJsonAdapter(moshi: Moshi) : JsonAdapter<CopperBillingAgreements>() {
    private val options: JsonReader.Options = JsonReader.Options.of("arragements")
    /**
     * Types.newParameterizedType builds the full List<CopperAgreement> type, because a class
     * literal alone would lose the element type.
     */
    private val listOfCopperAgreementAdapter: JsonAdapter<List<CopperAgreement>> = moshi.adapter(Types.newParameterizedType(List::class.java, CopperAgreement::class.java), emptySet(), "agreementList")

    override fun toString(): String = "GeneratedJsonAdapter(CopperBillingAgreements)"

    override fun fromJson(reader: JsonReader): CopperBillingAgreements {
        reader.beginObject()
        var agreementList: List<CopperAgreement>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty array gives an empty list; only a JSON null throws here.
                    agreementList = listOfCopperAgreementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreementList", "arragements", reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the list is still null and missingProperty throws.
        return CopperBillingAgreements(agreementList ?: throw Util.missingProperty("agreementList", "arragements", reader))
    }

    override fun toJson(writer: JsonWriter, value: CopperBillingAgreements?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arragements")
        listOfCopperAgreementAdapter.toJson(writer, value.agreementList)
        writer.endObject()
    }
}
