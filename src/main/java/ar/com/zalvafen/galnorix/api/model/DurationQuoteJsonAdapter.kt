package ar.com.zalvafen.galnorix.api.model

import do_.p0_2

import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2

import vk.c_2

internal class DurationQuoteJsonAdapter(moshi: t_2) : h_2<DurationQuote>() {
    private val options: k_2.a_2 = k_2.a_2.a("amount", "unit")

    private val intAdapter: h_2<Int> = moshi.f(Int::class.java,
            p0_2.e(), "amount")

    private val durationQuoteTypeAdapter: h_2<DurationQuoteType> =
            moshi.f(DurationQuoteType::class.java, p0_2.e(), "unit")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DurationQuote").append(')')
    }

    override fun fromJson(reader: k_2): DurationQuote {
        var amount: Int? = null
        var unit: DurationQuoteType? = null

        reader.e()
        while (reader.z()) {
            when (reader.t0(options)) {
                // An explicit JSON null for "amount" fails here, since the Int field cannot hold
                // it.
                0 -> amount = intAdapter.fromJson(reader)
                        ?: throw c_2.x("amount", "amount", reader)
                1 -> unit = durationQuoteTypeAdapter.fromJson(reader)
                        ?: throw c_2.x("unit", "unit", reader)
                -1 -> {
                    // Skipping keeps the reader positioned on the next name, so later known keys
                    // still parse.
                    reader.H0()
                    reader.J0()
                }
            }
        }
        reader.o()
        // Key order in the JSON does not matter; a missing "amount" or "unit" fails only after the
        // object closes.
        return DurationQuote(
                amount = amount ?: throw c_2.o("amount", "amount", reader),
                unit = unit ?: throw c_2.o("unit", "unit", reader)
        )
    }

    override fun toJson(writer: q_2, durationQuote: DurationQuote?) {
        if (durationQuote == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in declaration order, "amount" then "unit", which matches the options
        // used for reading.
        writer.i()
        writer.G("amount")
        intAdapter.toJson(writer, durationQuote.amount)
        writer.G("unit")
        durationQuoteTypeAdapter.toJson(writer, durationQuote.unit)
        writer.A()
    }
}
