package session

import app.model.PostLogin
import app.model.ServiceInfo
import com.zendalix.mobile.commons.api.model.Customer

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

    fun service(): ServiceInfo = service
    fun selectedService(): ServiceInfo = service
    fun services(): services.ServiceSession = serviceSession

}
