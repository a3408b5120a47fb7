package mapping

import user.MobileUser

/**
 * The line a purchase is made for, from the session's mobile user: its number, or none.
 */
object SessionMapper {
    fun map(user: MobileUser?): String? = user?.dnis
}
