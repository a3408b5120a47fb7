/*
 * Groups a customer with contact details in mutable properties; every field is nullable except
 * country, which defaults to "AR".
 */
package ar.com.zalvafen.galnorix.view.model

import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.view.model.LordeTo

data class CustomerDetailContent(
    var customer     : Customer?    = null,
    var contactNumber: String?      = null,
    var country      : String       = "AR",
    var address      : String?      = null,
    var lordeTo  : LordeTo? = null
)
