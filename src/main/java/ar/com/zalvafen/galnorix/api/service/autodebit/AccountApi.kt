/*
 * Retrofit endpoints for card auto-debit, all under autodebit/v1/{accountId}: read the current
 * detail, add a card, or update one by id. This interface shares the name AccountApi with the
 * account package, so imports must choose it by package.
 */
package ar.com.zalvafen.galnorix.api.service.autodebit

import ar.com.zalvafen.galnorix.api.model.AutoDebitConfirm
import ar.com.zalvafen.galnorix.api.model.AutoDebitDetail
import ar.com.zalvafen.galnorix.api.model.CardData
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountApi {

    /**
     * The PUT targets an existing card through cardId and sends CardData. addAutoDebit instead
     * POSTs a CreditCard with no card id. Both answer with AutoDebitConfirm.
     */
    @PUT("autodebit/v1/{accountId}/cards/{cardId}")
    suspend fun setAutoDebit(
        @Path("accountId") accountId: String,
        @Path("cardId") cardId: String,
        @Body card: CardData
    ): Response<GalnorixResponse<AutoDebitConfirm>>

    @GET("autodebit/v1/{accountId}")
    suspend fun getAutoDebitDetail(@Path("accountId") accountId: String): Response<GalnorixResponse<AutoDebitDetail>>

    @POST("autodebit/v1/{accountId}/cards")
    suspend fun addAutoDebit(
        @Path("accountId") accountId: String,
        @Body card: CreditCard
    ): Response<GalnorixResponse<AutoDebitConfirm>>
}
