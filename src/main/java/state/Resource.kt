package state

/** The result of a WiFi request as the unify-networks screen shows it. */
sealed class Resource

/** The request is running. */
object Loading : Resource()

/** The modem took the request. */
class Success : Resource()

/** The backend refused the request with code and message. */
class HttpError(val code: Int, val message: String?) : Resource()

/** The device had no connection. */
class ConnectionError : Resource()

/** The request failed otherwise. */
class GenericError : Resource()
