/*
 * Keeps two protobuf records in separate files: the payment amounts (DueAmountInfo) and the
 * recharge request (RechargeRequest2). Each write runs on the IO dispatcher and rebuilds the
 * stored message, changing only the fields it sets. A typical flow is saveRecharge, then
 * handlePpayRedirection adding the transaction id and url, then clearRecharge. Failed writes are
 * swallowed silently, and failed reads return null.
 */
package datastore.proto

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProtoDataStoreRepository(
    private val context: Context,
) : RechargeRepository {

    /**
     * Each store has its own file, so clearing one never touches the other.
     */
    private val paymentStore = ProtoDataStoreHelper(
        fileName = "payment_prefs.pb",
        parser = DueAmountInfo.parser(),
        defaultValue = DueAmountInfo.newBuilder().build()
    )
    private val rechargeStore = ProtoDataStoreHelper(
        fileName = "recharge_prefs.pb",
        parser = RechargeRequest2.parser(),
        defaultValue = RechargeRequest2.newBuilder().build()
    )

    /**
     * Sets only the four payment fields; any other fields in the stored DueAmountInfo keep their
     * values.
     */
    override suspend fun startRecharge(
        dueAmount: String,
        amountToPay: String,
        whitDollarOption: String,
        expirationDate: String
    ) {
        // The catch sits outside withContext, so the caller cannot tell that the write failed.
        try {
            withContext(Dispatchers.IO) {
                paymentStore.updateObject(context) { currentPayment ->
                    currentPayment.toBuilder()
                        .setDueAmount(dueAmount)
                        .setAmountToPay(amountToPay)
                        .setWhitDollarOption(whitDollarOption)
                        .setExpirationDate(expirationDate)
                        .build()
                }
            }
        } catch (e: Exception) {
        }
    }

    override suspend fun handlePpayRedirection(response: PpayRedirectionResponse) {
        withContext(Dispatchers.IO) {
            try {
                // If another write to the recharge store lands between this read and the update,
                // its id, service and value are replaced by the values read here.
                val currentRecharge = rechargeStore.readObject(context)
                // Keeps the recharge values read above and adds the transaction data
                rechargeStore.updateObject(context) { current ->
                    current.toBuilder()
                        .setIdRecharge(currentRecharge.idRecharge)
                        .setServiceId(currentRecharge.serviceId)
                        .setValue(currentRecharge.value)
                        .setTransactionId(response.id)
                        .setTransactionUrl(response.url)
                        .build()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clears only the recharge record; the payment amounts stay until refreshRecharge runs.
     */
    override suspend fun clearRecharge() {
        withContext(Dispatchers.IO) {
            try {
                rechargeStore.clearObject(context)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Null means the read threw, not that no recharge was saved.
     */
    override suspend fun getRechargeState(): RechargeRequest2? {
        return withContext(Dispatchers.IO) {
            try {
                rechargeStore.readObject(context)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun saveRecharge(
        idRecharge: String,
        serviceId: String,
        value: String
    ) {
        try {
            withContext(Dispatchers.IO) {
                // Transaction id and url from an earlier redirection are left as they were, so a
                // second saveRecharge does not reset them.
                rechargeStore.updateObject(context) { current ->
                    val newObject = current.toBuilder()
                        .setIdRecharge(idRecharge)
                        .setServiceId(serviceId)
                        .setValue(value)
                        .build()
                    newObject
                }
            }
        } catch (e: Exception) {
        }

    }

    override suspend fun getRechargeOptionsState(): DueAmountInfo? {
        return withContext(Dispatchers.IO) {
            try {
                paymentStore.readObject(context)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Clears the payment store, not the recharge store.
     */
    override suspend fun refreshRecharge() {
        withContext(Dispatchers.IO) {
            try {
                paymentStore.clearObject(context)

            } catch (e: Exception) {
            }
        }
    }

}
