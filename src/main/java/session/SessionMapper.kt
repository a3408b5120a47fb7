package session

import app.model.MobileService
import app.model.PostLogin

/** The session as the analytics events name it. */
object SessionMapper {

    /** The current line's market ("prepago" or an abono's); empty for a service that is no line. */
    fun toMetricContext(postLogin: PostLogin): String = (postLogin.currentService as? MobileService)?.market.orEmpty()
}
