package app.callback

import com.zendalix.mobile.commons.api.model.Customer
import formatting.padDocumentNumber

/**
 * Customer key the identity services expect: country, document type, zero-padded document number
 * and gender.
 */
fun Customer.buildCustomerKey(): String =
    String.format("AR%1\$s%2\$s%3\$s", documentType, padDocumentNumber(document), gender)
