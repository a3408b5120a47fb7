package ar.com.zalvafen.galnorix.api.model

import Ei.V_2

import Yg.h_2
import Yg.k_2
import Yg.q_2
import Yg.t_2

import ah.c_2

import java.util.Date

class AvailableCreditMobileJsonAdapter(moshi: t_2) : h_2<AvailableCreditMobile>() {

    /**
     * Option indexes follow this name order; the when branches in fromJson rely on 0 to 3 matching
     * it.
     */
    private val options: k_2.a_2 = k_2.a_2.a("wallet", "expiration_date", "pill_text", "tooltip_text")

    private val walletCreditAdapter: h_2<WalletCredit> = moshi.f(WalletCredit::class.java, V_2.d(), "wallet")
    private val nullableDateAdapter: h_2<Date> = moshi.f(Date::class.java, V_2.d(), "expirationDate")
    private val nullableStringAdapter: h_2<String> = moshi.f(String::class.java, V_2.d(), "pillText")

    override fun fromJson(reader: k_2): AvailableCreditMobile {
        reader.d()
        var wallet: WalletCredit? = null
        var expirationDate: Date? = null
        var pillText: String? = null
        var tooltipText: String? = null
        while (reader.t()) {
            when (reader.s1(options)) {
                -1 -> {
                    // Keys not in options are skipped with their value so unknown fields do not
                    // fail parsing.
                    reader.z1()
                    reader.A1()
                }
                // An explicit JSON null for wallet fails here, since wallet is not nullable.
                0 -> wallet = walletCreditAdapter.fromJson(reader) ?: throw c_2.x("wallet", "wallet", reader)
                // A null or missing expiration_date is accepted and leaves the field null.
                1 -> expirationDate = nullableDateAdapter.fromJson(reader)
                2 -> pillText = nullableStringAdapter.fromJson(reader)
                3 -> tooltipText = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.f()
        // A wallet key that never appeared fails here rather than at the null check above, so
        // absent and null get distinct errors.
        return AvailableCreditMobile(
          wallet = wallet ?: throw c_2.o("wallet", "wallet", reader),
          expirationDate = expirationDate,
          pillText = pillText,
          tooltipText = tooltipText
        )
    }

    /**
     * A null value is rejected here; callers needing nulls must wrap the adapter.
     */
    override fun toJson(writer: q_2, value_: AvailableCreditMobile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }


        // All four keys are always written, so null optional fields appear as explicit nulls.
        writer.e()
        writer.U("wallet")
        walletCreditAdapter.toJson(writer, value_.wallet)

        writer.U("expiration_date")
        nullableDateAdapter.toJson(writer, value_.expirationDate)

        writer.U("pill_text")
        nullableStringAdapter.toJson(writer, value_.pillText)

        writer.U("tooltip_text")
        nullableStringAdapter.toJson(writer, value_.tooltipText)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"AvailableCreditMobile"})"
}
