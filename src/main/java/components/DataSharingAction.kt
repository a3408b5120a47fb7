package components

import ar.com.zalvafen.galnorix.R

/** What the data-sharing hub offers: send data, ask for data, or see the past shares. */
enum class DataSharingAction(val title: Int) {
    SEND(R.string.data_sharing_send_action),
    REQUEST(R.string.data_sharing_request_action),
    HISTORY(R.string.data_sharing_history_action)
}
