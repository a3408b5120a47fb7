/*
 * Contract for loading a modal's content by id as an ApiResponse2.
 */
package app.modal

import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse

interface ModalRepository {
    suspend fun fetchModal(
        id: String
    ) : ApiResponse2<ModalAEMResponse>
}
