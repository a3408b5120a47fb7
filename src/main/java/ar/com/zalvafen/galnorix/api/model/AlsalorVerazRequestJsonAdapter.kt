/*
 * Converts between JSON and AlsalorVerazRequest, the answers-plus-ticket payload. fromJson
 * collects the two fields in local nullable slots as keys arrive in any order, skips unknown keys
 * and constructs the request once the object ends. toJson writes list_answer first, then ticket,
 * through the per-field adapters Moshi provides.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for AlsalorVerazRequest; "list_answer" maps to answerList and "ticket" to ticket.
 */
class AlsalorVerazRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AlsalorVerazRequest>() {
    /**
     * Order matters here: selectName returns 0 for list_answer and 1 for ticket, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list_answer", "ticket")
    /**
     * The element type VerazAnswer is carried by the parameterized List type, so Moshi picks the
     * adapter for each answer.
     */
    private val listOfVerazAnswerAdapter: JsonAdapter<List<VerazAnswer>> = moshi.adapter(Types.newParameterizedType(List::class.java, VerazAnswer::class.java), emptySet(), "answerList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ticket")

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("AlsalorVerazRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): AlsalorVerazRequest {
        reader.beginObject()
        var answerList: List<VerazAnswer>? = null
        var ticket: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for either key throws at once, while an empty list is accepted
                // as it is.
                0 -> answerList = listOfVerazAnswerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerList", "list_answer", reader)
                1 -> ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket", reader)
            }
        }
        reader.endObject()
        return AlsalorVerazRequest(
                answerList = answerList ?: throw Util.missingProperty("answerList", "list_answer", reader),
                ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader)
        )
    }

    override fun toJson(writer: JsonWriter, alsalorVerazRequest: AlsalorVerazRequest?) {
        // Null input throws instead of writing JSON null, so callers that need null must wrap this
        // adapter with nullSafe().
        if (alsalorVerazRequest == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list_answer")
        listOfVerazAnswerAdapter.toJson(writer, alsalorVerazRequest.answerList)
        writer.name("ticket")
        stringAdapter.toJson(writer, alsalorVerazRequest.ticket)
        writer.endObject()
    }
}
