/*
 * Declares a Retrofit endpoint that GETs one modal by id, returning the raw Retrofit Response
 * around an AemResponse body.
 */
package modal

import ar.com.zalvafen.galnorix.api.model.AemResponse
import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ModalApi {

    @GET("example-app-flow/get-modal-by-id;id={modal_id}")
    suspend fun getModalById(
        @Path("modal_id") modalId:String
    ): Response<AemResponse<ModalAEMResponse>>
}
