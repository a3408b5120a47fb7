/*
 * Contract for fetching a line's fan status with a bearer token.
 */
package ar.com.zalvafen.login.api.fanStatusService

import ar.com.zalvafen.login.api.ApiResponse

interface IFanStatusService {
    suspend fun getFanStatus(serviceId: String, authToken: String): ApiResponse<Any?>
}
