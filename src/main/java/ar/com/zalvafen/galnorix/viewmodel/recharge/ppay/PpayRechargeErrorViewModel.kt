/*
 * Reads the rechargeId of the last stored recharge, returning null when no recharge is stored.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge.ppay

import b6.InternalStorage
import w4.PlaceholderInteractor
import w9.BaseViewModel

class PpayRechargeErrorViewModel(
    private val localProtoRepository: InternalStorage
) : BaseViewModel(PlaceholderInteractor(String())) {

    suspend fun getCurrentRechargeId(): String? = localProtoRepository.getLastRecharge()?.rechargeId
}
