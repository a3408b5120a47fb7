/*
 * Passes a fan-status lookup for a line number and country code straight to the injected service
 * and returns its response unchanged.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.fanStatusService.IFanStatusService

class FanStatusModel(private val fanStatusService: IFanStatusService) : IFanStatusModel {
    override suspend fun getFanStatus(
        lineNumber: String,
        countryCode: String
    ): ApiResponse<*> {
        return fanStatusService.getFanStatus(lineNumber, countryCode)
    }
}
