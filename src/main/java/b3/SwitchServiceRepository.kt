package b3

import app.model.PostLogin
import com.zendalix.mobile.commons.CommonsApplication

/** The signed-in session, read and saved when the customer switches service. */
class SwitchServiceRepository {
    private val sessionManager get() = CommonsApplication.sessionModule.sessionManager

    suspend fun session(): PostLogin? = sessionManager.getSession()

    suspend fun save(postLogin: PostLogin) = sessionManager.setSession(postLogin)
}
