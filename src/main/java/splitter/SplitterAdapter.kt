package splitter

import adapters.OptionRowsAdapter
import android.content.Context
import services.AccountService

/**
 * Rows of a service choice list: each service's alias or description and its id; a tap hands the
 * service to onClick.
 */
class SplitterAdapter(
    context: Context,
    services: List<AccountService>,
    onClick: (AccountService) -> Unit,
) : OptionRowsAdapter<AccountService>(services, context, { accountService ->
    val name = accountService.service.alias.ifBlank { accountService.service.description }
    listOf(name, accountService.id).filter { it.isNotBlank() }.joinToString("\n")
}, { accountService, _ -> onClick(accountService) }) {

    override fun newRow(context: Context) = super.newRow(context).apply { textSize = 16f }
}
