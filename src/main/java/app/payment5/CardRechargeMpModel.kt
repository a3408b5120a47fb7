package app.payment5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.view.model.RechargeModel
import app.api.response.ApiResponse2
import app.recharge5.RechargeApi
import app.recharge6.RechargeModelMapper
import records.store.RecordStore
import records.store.RechargeRecord

/**
 * remoteSource may be null, in which case submit and save calls do nothing and lookups pass a null
 * record to the mapper.
 */
class CardRechargeMpModel(
    private val remoteSource: RecordStore<RechargeRecord>?,
    private val rechargeService: RechargeApi
) : CardRechargeDataSource {
    override suspend fun fetchCardRechargeData(
        lineId: String,
        cardId: String
    ): ApiResponse2<CardRechargeData> {
        return rechargeService.getCardRechargeOptions(lineId, cardId)
    }

    /**
     * Builds a record from the three arguments and passes it to delete on the store; nothing is
     * sent over the network here.
     */
    override suspend fun submitRecharge(lineId: String, cardId: String, amount: String) {
        val rechargeModel = RechargeModel(lineId, cardId, amount)
        val rechargeModelMapper = RechargeModelMapper()

        remoteSource?.delete(
            rechargeModelMapper.toRechargeData(rechargeModel)
        )
    }

    /**
     * findById is keyed by lineId alone; a missing store or missing record reaches toRechargeModel
     * as null.
     */
    override suspend fun getRechargeByPreference(lineId: String): RechargeModel {
        val rechargeModelMapper = RechargeModelMapper()
        val record = remoteSource?.findById(lineId)
        val rechargeModel = rechargeModelMapper.toRechargeModel(record)
        return rechargeModel
    }

    /**
     * A new mapper is made per call, as in the other methods; it holds no state across calls here.
     */
    override suspend fun submitRechargeModel(recharge: RechargeModel) {
        remoteSource?.save(
            RechargeModelMapper().toRechargeData(recharge)
        )
    }
}
