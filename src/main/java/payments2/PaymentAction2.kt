package payments2

sealed class PaymentAction2 {
    /** El usuario apretó el botón de cancelar. */
    data object OnCancelButtonAction : PaymentAction2()

    /**
     * El usuario marcó o desmarcó el checkbox.
     *
     * @param isChecked Define si el checkbox fue marcado o desmarcado por el usuario.
     */
    data class OnCheckBoxClicked(val isChecked: Boolean) : PaymentAction2()

    /**
     * El usuario apretó el botón de confirmar.
     *
     * @param hasToSaveCard Define si la tarjeta debe guardarse o no.
     */
    data class OnConfirmButtonAction(val hasToSaveCard: Boolean) : PaymentAction2()

    /**
     * Both fields are nullable, so consumers must handle a payment error that comes with no code
     * or no message.
     */
    data class OnErrorPayment(
        val code: Int?,
        val errorMessage: String?
    ) : PaymentAction2()

    /**
     * Se completó el pago exitosamente.
     *
     * @param transactionId ID de la transacción.
     */
    data class OnSuccessPayment(val transactionId: String?) : PaymentAction2()
}
