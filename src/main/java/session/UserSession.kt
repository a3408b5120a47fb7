package session

import app.model.PostLogin
import app.model.ServiceInfo
import com.zendalix.mobile.commons.api.model.Customer
import model.LoggedInSession
import user.MobileUser

/**
 * The signed-in customer's session as the screens receive it: the post-login data and the service
 * currently chosen in it.
 */
class UserSession(val postLogin: PostLogin) {
    val service: ServiceInfo get() = postLogin.currentService
    val serviceInfo: ServiceInfo get() = service
    val selectedService: ServiceInfo get() = service
    val currentService: ServiceInfo get() = service
    val postLoginData: PostLogin get() = postLogin
    val customer: Customer get() = postLogin.customer
    val serviceSession: services.ServiceSession get() = services.ServiceSession(postLogin)

    /** The signed-in mobile line, or null when the chosen service is not a mobile line. */
    val user: MobileUser? get() = (service as? app.model.MobileService)?.let { MobileUser(it.serviceId, it.serviceId) }
    val account: Customer get() = customer
    val session: LoggedInSession get() = LoggedInSession(postLogin)

    fun service(): ServiceInfo = service
    fun selectedService(): ServiceInfo = service
    fun services(): services.ServiceSession = serviceSession

    /** A session the screens receive is a signed-in one, on its selected line. */
    fun state(): sessionstate.SessionStatus = sessionstate.LoggedInState(this)

}
