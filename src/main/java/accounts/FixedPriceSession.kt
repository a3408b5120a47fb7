package accounts

import app.model.MobileService
import session.UserSession

/**
 * The session's abono (fixed-price) line, the only kind that can buy an RTD fixed-price pack;
 * id is its number.
 */
class FixedPriceSession(val id: String) {
    companion object {
        fun of(session: UserSession): FixedPriceSession? =
            (session.service as? MobileService)?.takeIf { it.market == "abono" }?.let { FixedPriceSession(it.serviceId) }
    }
}
