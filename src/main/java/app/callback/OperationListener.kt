package app.callback

interface OperationListener {
    fun onStart()
    /**
     * Receives the id and guid of the operation that finished, so the caller can refer to it.
     */
    fun onSuccess(operationId: Long, operationGuid: String?)
    // con que acabe tiene que enviar el operation id y guid
    fun onFailure(code: Int? = null, message: String? = null)
}
