/*
 * Contract for loading a modal by id as an ApiResponse2 result.
 */
package modal

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse

interface ModalService {

    suspend fun getModalById(modalId:String): ApiResponse2<ModalAEMResponse>
}
