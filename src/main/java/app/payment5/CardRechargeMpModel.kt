package app.payment5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.view.model.RechargeModel
import app.api.response.ApiResponse2
import app.recharge5.RechargeApi
import records.model.StoredRecord
import records.store.RecordStore

/**
 * Card recharge data for the Mercado Pago recharge flow: the options come from the network, the
 * recharge last chosen for a line is kept in the local record store (TelecomDatabase.rechargeDao).
 * recordStore may be null (no database), in which case submit and save calls do nothing and a
 * lookup returns a record with only the line number filled in.
 */
class CardRechargeMpModel(
    private val recordStore: RecordStore?,
    private val rechargeService: RechargeApi
) : CardRechargeDataSource {
    override suspend fun fetchCardRechargeData(
        lineId: String,
        cardId: String
    ): ApiResponse2<CardRechargeData> {
        return rechargeService.getCardRechargeOptions(lineId, cardId)
    }

    /**
     * Builds a record from the three arguments and saves it in the store, where the Mercado Pago
     * result finds it by its id; nothing is sent over the network here.
     */
    override suspend fun submitRecharge(lineId: String, cardId: String, amount: String) {
        recordStore?.save(toRecord(RechargeModel(lineId, cardId, amount)))
    }

    /**
     * findById is keyed by lineId alone.
     */
    override suspend fun getRechargeByPreference(lineId: String): RechargeModel {
        val record = recordStore?.findById(lineId) ?: return RechargeModel(lineId, lineId, "")
        return RechargeModel(record.id, record.lineNumber, record.rechargeId)
    }

    override suspend fun submitRechargeModel(recharge: RechargeModel) {
        recordStore?.save(toRecord(recharge))
    }

    private fun toRecord(model: RechargeModel): StoredRecord =
        StoredRecord(model.id, model.lineNumber, model.rechargeId)
}
