/*
 * Describes the four eSIM calls without transport types. Inputs match ESIMApi, but each result is
 * an ApiResponse2 typed by the model, with no Retrofit Response or GalnorixResponse in the
 * signature.
 */
package esim

import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckoutUrlResponse
import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

import app.api.response.ApiResponse2

interface ESIMGateway {

    suspend fun checkOrder(lineNumber: String): ApiResponse2<ESIMCheckOrderResponse>

    suspend fun validate(lineNumber: String): ApiResponse2<ESIMValidateResponse>

    /**
     * ESIMService forwards these parameters to ESIMApi in this same order.
     */
    suspend fun getCheckoutUrl(
        lineNumber: String,
        idValidate: String,
        idValidateAdd: String,
        userValidate: String,
        methodValidate: String
    ): ApiResponse2<ESIMCheckoutUrlResponse>

    suspend fun getSimInfo(
        lineNumber: String,
        operationId: String,
        operationGuid: String,
        faceLoginGuid: String,
        userName: String
    ): ApiResponse2<SIMInfoResponse>
}
