/*
 * Delegates each modal lookup to the injected ModalService and returns its ApiResponse2 unchanged,
 * with no thread switch or exception mapping here.
 */
package app.modal

import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse

import modal.ModalService

class ModalRepositoryImpl(
    private val modalService: ModalService
) : ModalRepository {

    override suspend fun fetchModal(
        id: String
    ) : ApiResponse2<ModalAEMResponse> =
        modalService.getModalById(id)

}
