/*
 * Copies id, lineNumber and rechargeId by position between RechargeModel and RechargeData, in both
 * directions. A null RechargeData maps to null.
 */
package app.recharge6

import ar.com.zalvafen.galnorix.view.model.RechargeModel
import app.rechargedata.RechargeData

class RechargeModelMapper : RechargeMapperBase() {

    fun toRechargeData(data: RechargeModel): RechargeData {
        return RechargeData(data.id, data.lineNumber, data.rechargeId)
    }

    fun toRechargeModel(rechargeData: RechargeData?): RechargeModel? {
        return rechargeData?.let {
            RechargeModel(it.id, it.lineNumber, it.rechargeId)
        }
    }
}
