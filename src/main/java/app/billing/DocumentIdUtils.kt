/*
 * Formats identity documents into slash-separated contract ids, combining gender, a per-type
 * numeric code and either the document number or the contract. Each DocumentType maps to one
 * DocumentIdCode, with DNI split by gender.
 */
package app.billing

import android.content.Context
import app.model.HomeServiceModel

class DocumentIdUtils {

    enum class DocumentIdCode(val value: String) {
        DNI_M("004"),
        DNI_F("014"),
        CUIT("010"),
        LE("6"),
        LC("5"),
        CUIL("9"),
        PS("7"),
        CI("1")
    }

    enum class DocumentType {
        DNI,
        CUIT,
        LE,
        LC,
        CUIL,
        PA,
        CI
    }

    companion object DocumentIdFormatter {
        fun getServiceName(context: Context, currentService: HomeServiceModel) = currentService.description

        /**
         * Example: DNI, "M", "12345678" gives "M/004/12345678". CUIT omits gender. LC, CUIL and PA
         * put contract last. A DNI gender other than "M" or "F" yields the else result.
         */
        fun formatDocumentId(typeID: DocumentType, gender: String, ID: String, contract: String) =
            when {
                (typeID == DocumentType.DNI && gender == "M") -> "$gender/${DocumentIdCode.DNI_M.value}/$ID"
                (typeID == DocumentType.DNI && gender == "F") -> "$gender/${DocumentIdCode.DNI_F.value}/$ID"
                typeID == DocumentType.CUIT -> "${DocumentIdCode.CUIT.value}/$ID"
                typeID == DocumentType.LE -> "$gender/${DocumentIdCode.LE.value}/$ID"
                typeID == DocumentType.LC -> "$gender/${DocumentIdCode.LC.value}/$contract"
                typeID == DocumentType.CUIL -> "$gender/${DocumentIdCode.CUIL.value}/$contract"
                typeID == DocumentType.PA -> "$gender/${DocumentIdCode.PS.value}/$contract"
                typeID == DocumentType.CI -> "$gender/${DocumentIdCode.CI.value}/$ID"
                else -> ""
            }
    }
}
