package adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest

/** The data requests that wait on the line, one line each: who asks, their number and how much. */
class DataSharingPendingRequestsAdapter(
    context: Context,
    requests: ArrayList<DataSharingPendingRequest>,
    onRequestClick: (DataSharingPendingRequest, Int) -> Unit
) : TextRowsAdapter<DataSharingPendingRequest>(
    requests, context,
    { "${it.requestor.alias} (${it.requestor.lineNumber}): ${it.amount.amount} ${it.amount.unit}" }, onRequestClick, 24
)
