/*
 * Holds the details screen state as a BaseContent; by default it is loading, has no error and
 * holds an empty CustomerDetailContent.
 */
package account.details

import ar.com.zalvafen.galnorix.view.model.BaseContent
import ar.com.zalvafen.galnorix.view.model.CustomerDetailContent

data class MyAccountDetailsUIState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: CustomerDetailContent = CustomerDetailContent()
) : BaseContent<CustomerDetailContent>
