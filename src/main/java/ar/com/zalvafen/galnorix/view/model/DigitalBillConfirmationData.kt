package ar.com.zalvafen.galnorix.view.model

data class DigitalBillConfirmationData(
        val title: String,
        val subtitle: String,
        val description: String
)
