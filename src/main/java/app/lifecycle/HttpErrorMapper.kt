/*
 * Turns an HTTP status code and its message into a typed exception, with one class per listed
 * code, so callers can handle failures by kind. Any code without its own case, such as an unlisted
 * 5xx or even a 2xx, becomes a generic ServerException.
 */
package app.lifecycle

import ar.com.zalvafen.galnorix.utils.request.BadGatewayException
import ar.com.zalvafen.galnorix.utils.request.BadRequestException
import ar.com.zalvafen.galnorix.utils.request.DxpException
import ar.com.zalvafen.galnorix.utils.request.ForbiddenException
import ar.com.zalvafen.galnorix.utils.request.GatewayTimeoutException
import ar.com.zalvafen.galnorix.utils.request.InternalServerErrorException
import ar.com.zalvafen.galnorix.utils.request.MethodNotAllowedException
import ar.com.zalvafen.galnorix.utils.request.NotFoundException
import ar.com.zalvafen.galnorix.utils.request.RequestTimeoutException
import ar.com.zalvafen.galnorix.utils.request.ServerException
import ar.com.zalvafen.galnorix.utils.request.ServiceUnavailableException
import ar.com.zalvafen.galnorix.utils.request.UnauthorizedException

/**
 * Fábrica para crear excepciones de red según su código HTTP.
 */
internal object HttpErrorMapper {

    /**
     * The message goes unchanged into whichever exception is built, and nothing is thrown here.
     * For example, 404 with "x" returns a new NotFoundException("x") on each call.
     */
    fun createException(statusCode: Int, message: String): Exception = when (statusCode) {
        400 -> BadRequestException(message)
        401 -> UnauthorizedException(message)
        403 -> ForbiddenException(message)
        404 -> NotFoundException(message)
        405 -> MethodNotAllowedException(message)
        408 -> RequestTimeoutException(message)
        // Without this case, 418 would fall through to ServerException.
        418 -> DxpException(message)
        500 -> InternalServerErrorException(message)
        502 -> BadGatewayException(message)
        503 -> ServiceUnavailableException(message)
        504 -> GatewayTimeoutException(message)
        else -> ServerException(message)
    }
}
