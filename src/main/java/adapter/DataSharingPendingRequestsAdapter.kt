package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest

/** The data requests that wait on the line, one line each: who asks, their number and how much. */
class DataSharingPendingRequestsAdapter(
    private val context: Context,
    private val requests: ArrayList<DataSharingPendingRequest>,
    private val onRequestClick: (DataSharingPendingRequest, Int) -> Unit
) : RecyclerView.Adapter<DataSharingPendingRequestsAdapter.RequestViewHolder>() {

    class RequestViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder =
        RequestViewHolder(TextView(context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val request = requests[position]
        holder.text.text = "${request.requestor.alias} (${request.requestor.lineNumber}): ${request.amount.amount} ${request.amount.unit}"
        holder.text.setOnClickListener { onRequestClick(request, position) }
    }

    override fun getItemCount(): Int = requests.size
}
