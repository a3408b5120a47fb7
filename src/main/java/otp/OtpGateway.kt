package otp

import java.util.UUID

/** Hands out the id that ties the modem's answers about its connected devices to one request. */
class OtpGateway {
    fun newRequestId(): String = UUID.randomUUID().toString()
}
