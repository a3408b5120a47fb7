package ar.com.zalvafen.galnorix.api.model

import do_.p0_2

import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2
import tk.x_2

import vk.c_2

/**
 * Both fields are required: fromJson rejects an explicit null or a missing key, so there are no
 * defaults.
 */
internal class ContractListJsonAdapter(moshi: t_2) : h_2<ContractList>() {
    private val options: k_2.a_2 = k_2.a_2.a("contracts", "identifier")

    private val listOfContractApiModelAdapter: h_2<List<ContractApiModel>> =
            moshi.f(x_2.j(List::class.java, ContractApiModel::class.java), p0_2.e(), "contracts")

    private val identifierAdapter: h_2<Identifier> = moshi.f(Identifier::class.java, p0_2.e(),
            "identifier")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ContractList").append(')')
    }

    override fun fromJson(reader: k_2): ContractList {
        var contracts: List<ContractApiModel>? = null
        var identifier: Identifier? = null

        reader.e()
        while (reader.z()) {
            // Index follows the order in options: 0 is "contracts", 1 is "identifier", and -1 is a
            // key not in that list.
            when (reader.t0(options)) {
                0 -> contracts = listOfContractApiModelAdapter.fromJson(reader)
                        ?: throw c_2.x("contracts", "contracts", reader)
                1 -> identifier = identifierAdapter.fromJson(reader)
                        ?: throw c_2.x("identifier", "identifier", reader)
                -1 -> {
                    // Unknown keys are skipped name and value both, so extra server fields are
                    // ignored rather than rejected.
                    reader.H0()
                    reader.J0()
                }
            }
        }
        reader.o()
        // A key that never appeared fails here, after the whole object has been read, not at the
        // point it was missed.
        return ContractList(
                contracts = contracts ?: throw c_2.o("contracts", "contracts", reader),
                identifier = identifier ?: throw c_2.o("identifier", "identifier", reader)
        )
    }

    override fun toJson(writer: q_2, contractList: ContractList?) {
        // This adapter does not write JSON null; callers wanting that must wrap it so nulls are
        // handled outside.
        if (contractList == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.i()
        writer.G("contracts")
        listOfContractApiModelAdapter.toJson(writer, contractList.contracts)
        writer.G("identifier")
        identifierAdapter.toJson(writer, contractList.identifier)
        writer.A()
    }
}
