/*
 * Declares a suspending fan-status lookup by line number and country code.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.api.ApiResponse

interface IFanStatusModel {
    suspend fun getFanStatus(
        lineNumber: String,
        countryCode: String
    ): ApiResponse<*>
}
