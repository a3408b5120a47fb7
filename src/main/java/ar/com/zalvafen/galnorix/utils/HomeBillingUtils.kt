/*
 * Builds billing strings: a street address from a string resource, and an identification string of
 * gender, a type code and a number joined by "/". The nested enums choose the branch, supply the
 * gender letter and supply the code.
 */
package ar.com.zalvafen.galnorix.utils

import android.content.Context
import app.core.shared.common.model.entity.OtherService
import ar.com.fenroto.R

@Suppress("unused")
class HomeBillingUtils {

    companion object {
        /**
         * Street and street number are passed in that order, so they must match the resource's
         * placeholders.
         */
        fun getBillingAddress(context: Context, currentService: OtherService): String {
            return context.getString(
                R.string.billing_address,
                currentService.address.street,
                currentService.address.streetNumber
            )
        }

        /**
         * DNI needs gender exactly "M" or "F", or it falls through to "", e.g. DNI, "F", "123"
         * gives "F/014/123". CUIT drops gender and gives "010/123". LC, CUIL and PS use contract
         * instead of ID.
         */
        fun buildIdentificationNumber(typeID: TypeID, gender: String, ID: String, contract: String): String {
            return when {
                typeID == TypeID.DNI && gender == Gender.M.name -> gender + "/" + IdentificationNumber.DNI_M.value + "/" + ID
                typeID == TypeID.DNI && gender == Gender.F.name -> gender + "/" + IdentificationNumber.DNI_F.value + "/" + ID
                typeID == TypeID.CUIT -> IdentificationNumber.CUIT.value + "/" + ID
                typeID == TypeID.LE -> gender + "/" + IdentificationNumber.LE.value + "/" + ID
                typeID == TypeID.LC -> gender + "/" + IdentificationNumber.LC.value + "/" + contract
                typeID == TypeID.CUIL -> gender + "/" + IdentificationNumber.CUIL.value + "/" + contract
                typeID == TypeID.PS -> gender + "/" + IdentificationNumber.PS.value + "/" + contract
                else -> ""
            }
        }
    }
    enum class TypeID {
        DNI,
        CUIT,
        LE,
        LC,
        CUIL,
        PS
    }

    /**
     * buildIdentificationNumber compares against name, which here equals value.
     */
    enum class Gender(val value: String) {
        M(value = "M"),
        F(value = "F"),
    }

    /**
     * Codes are strings, so the leading zeros stay in the joined result.
     */
    enum class IdentificationNumber(val value: String) {
        DNI_M(value = "004"),
        DNI_F(value = "014"),
        CUIT(value = "010"),
        LE(value = "6"),
        LC(value = "5"),
        CUIL(value = "9"),
        PS(value = "7");
    }
}
