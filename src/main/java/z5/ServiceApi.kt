package z5

import app.account.AccountRetrofitApi
import network.ServiceFactory

/** Tells the backend which service the customer chose last, so the next start opens it. */
object ServiceApi {
    private val api by lazy { ServiceFactory.create(AccountRetrofitApi::class.java) }

    /** A failed call is dropped: the choice is kept on the phone anyway. */
    suspend fun updateService(phone: String?, lastServiceSelected: String, customerId: String) {
        runCatching { api.updateLastServiceSelected(customerId, lastServiceSelected, phone) }
    }
}
