package mapping

import app.database.postlogin.PostLoginDao
import app.database.services.CensusHomeServiceDao
import app.database.services.RoamingDao
import app.model.PostLogin
import app.model.ServiceInfo
import com.zendalix.mobile.commons.CommonsApplication
import ar.com.zalvafen.galnorix.api.model.LineStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

class SessionManager(
    private val postLoginDao: PostLoginDao?,
    private val censusHomeServiceDao: CensusHomeServiceDao,
    private val roamingDao: RoamingDao
) {

    private var session: PostLogin? = null
    private var earlyDischarge: Boolean = false
    private var cachedRoaming: Boolean? = null
    private var endSessionJob: Job? = null
    private val lineStatusByService: HashMap<String, LineStatus> = HashMap()

    /**
     * Changes selected service
     */
    suspend fun changeSelectedService(
        postLogin: PostLogin,
        newSelectedServices: List<ServiceInfo>
    ): Boolean {
        val sessionManager = CommonsApplication.sessionModule.sessionManager
        // skip if there is no service selected
        if (newSelectedServices.isEmpty()) {
            return false
        }
        // A copy is stored so later changes to the caller's list do not alter the session.
        postLogin.setSelectedServices(newSelectedServices.toList())
        // This goes through the application-wide manager, which may not be this instance, so the
        // write and cache land where getSession readers look.
        sessionManager.setSession(postLogin)
        return true
    }

    suspend fun changeSelectedServiceByRegisterId(responsysRegisterId: String): Boolean {
        val sessionManager = CommonsApplication.sessionModule.sessionManager
        // With no cached or stored session there is nothing to switch, and this counts as success
        // rather than failure.
        val model = sessionManager.getSession() ?: return true
        if (model.currentService.responsysRegisterId == responsysRegisterId) {
            // nothing to do
            return true
        }

        // collect the services with the requested register id
        val newSelectedServices = ArrayList<ServiceInfo>()
        // Every matching service is kept, so one register id can select several services at once.
        model.unknownServices.forEach { unknown ->
            if (unknown.responsysRegisterId == responsysRegisterId) {
                newSelectedServices.add(unknown)
            }
        }

        return changeSelectedService(model, newSelectedServices)
    }

    suspend fun changeSelectedServiceByServiceId(serviceId: String): Boolean {
        val sessionManager = CommonsApplication.sessionModule.sessionManager
        val model = sessionManager.getSession() ?: return true
        if (model.currentService.serviceId == serviceId) {
            // nothing to do
            return true
        }

        // collect the services with the requested service id
        val newSelectedServices = ArrayList<ServiceInfo>()
        model.unknownServices.forEach { unknown ->
            if (unknown.serviceId == serviceId) {
                newSelectedServices.add(unknown)
            }
        }

        return changeSelectedService(model, newSelectedServices)
    }

    /**
     * Clears session
     */
    fun endSession() {
        // The database delete runs in the background; getSession waits for it to finish before
        // reloading from the database.
        endSessionJob = CoroutineScope(Dispatchers.IO).launch {
            postLoginDao?.deleteAll()
        }
        // cleanup
        this.session = null
    }

    /**
     * Obtains session for current user
     */
    suspend fun getSession(): PostLogin? {
        withContext(Dispatchers.IO) {
            // A cached session is never refreshed from the database; only endSession clears it.
            if (session != null) {
                return@withContext
            }

            endSessionJob?.join()

            // load session from db
            session = try {
                // Any failure reading or converting the stored bundle is treated as no session.
                postLoginDao?.getClientBundle()?.toSubscription()
            } catch (e: Exception) {
                null
            }
        }

        return session
    }

    /**
     * Return if subscription is currently early discharged or not
     */
    fun isEarlyDischarge(): Boolean {
        return earlyDischarge
    }

    fun isRoaming(): Boolean {
        var roaming = cachedRoaming
        if (roaming == null) {
            // The first answer, true or false, is cached until setRoamingActive replaces it.
            roaming = roamingDao.isActive()
            cachedRoaming = roaming
        }
        return roaming ?: false
    }

    suspend fun isSessionExpired(): Boolean {
        // A missing session passes a null timestamp to the expiry check.
        return ExpirationPolicy.isExpired(getSession()?.timestamp)
    }

    /**
     * Sets early discharge information for current subscription
     */
    fun setEarlyDischarge(earlyDischarge: Boolean) {
        this.earlyDischarge = earlyDischarge
    }

    /**
     * Notifies session manager whether we are roaming
     */
    fun setRoamingActive(isActive: Boolean) {
        // The stored flag and the answer cached by isRoaming both change here.
        roamingDao.setActive(isActive)
        cachedRoaming = isActive
    }

    /**
     * Stores the session in the database and caches it
     */
    suspend fun setSession(postLogin: PostLogin) {

        withContext(Dispatchers.IO) {
            val bundle = postLogin.toBundleDto()
            // The cache is updated even when there is no dao, so the session then lives only in
            // memory.
            postLoginDao?.saveClientBundle(bundle)
            session = postLogin
        }
    }

    companion object
}
