/*
 * Passes SOS pack requests straight through to RechargeApi and returns its result unchanged.
 */
package app.recharge3

import app.recharge5.RechargeApi

class SosPackRepositoryImpl(private val rechargeService: RechargeApi) : SosPackRepository {
    override suspend fun getSosPacks(lineNumber: String) = rechargeService.getSosPacks(lineNumber)
}
