/*
 * Converts the onboarding response to and from a JSON object with one required
 * "groupOnboardingList" key. The nested value is delegated to an adapter obtained from the shared
 * Moshi instance. Reading skips unknown keys and fails if the key is absent or its value is null.
 * Writing always emits the single key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Base for [OnboardingAEMResponse] parser.
 */
@SuppressWarnings("ReturnCount", "all", "MemberNameEqualsClassName")
internal class OnboardingAEMResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnboardingAEMResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("groupOnboardingList")

    private val groupOnboardingListAdapter: JsonAdapter<GroupOnboardingList> = moshi.adapter(
        GroupOnboardingList::class.java,
        emptySet(), "groupOnboardingList")

    /**
     * Capacity 43 is the exact length of the result: 21 for the prefix, 21 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("OnboardingAEMResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): OnboardingAEMResponse {
        var groupOnboardingList: GroupOnboardingList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, naming the key; a repeated key keeps the
                // last value read.
                0 -> groupOnboardingList = groupOnboardingListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("groupOnboardingList",
                        "groupOnboardingList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the local is still null here and becomes a missing-property
        // error rather than a partly built object.
        return OnboardingAEMResponse(
            groupOnboardingList = groupOnboardingList ?: throw Util.missingProperty(
                "groupOnboardingList", "groupOnboardingList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingAEMResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupOnboardingList")
        groupOnboardingListAdapter.toJson(writer, value_.groupOnboardingList)
        writer.endObject()
    }
}
