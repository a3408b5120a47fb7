/*
 * Maps an HTTP status code to a matching exception that carries the message. Any code not listed,
 * such as 409 or 501, falls back to ServerException.
 */
package ar.com.zalvafen.login.utils

object LoggerUtils {

    fun getException(code: Int, message: String) = when (code) {
        400 -> BadRequestException(message)
        401 -> UnauthorizedException(message)
        403 -> ForbiddenException(message)
        404 -> NotFoundException(message)
        405 -> MethodNotAllowedException(message)
        408 -> RequestTimeoutException(message)
        418 -> DxpException(message)
        500 -> InternalServerErrorException(message)
        502 -> BadGatewayException(message)
        503 -> ServiceUnavailableException(message)
        504 -> GatewayTimeoutException(message)
        else -> ServerException(message)
    }
}
