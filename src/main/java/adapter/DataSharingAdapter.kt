package adapter

import adapters.TextRowsAdapter
import android.content.Context
import components.DataSharingAction

/** The data-sharing hub's actions, one line each; a tap hands the action on. */
class DataSharingAdapter(
    context: Context,
    actions: List<DataSharingAction>,
    onActionClick: (DataSharingAction) -> Unit
) : TextRowsAdapter<DataSharingAction>(actions, context, { context.getString(it.title) }, { action, _ -> onActionClick(action) }, 24)
