package app.logging

/**
 * Fields of a push registration trace: the push service, the device id it gave and the user.
 */
class LogPayload(
    private val service: String,
    private val deviceId: String?,
    private val userId: String,
) {
    fun build(): Map<String, String?> = mapOf(
        "service" to service,
        "device_id" to deviceId,
        "user_id" to userId,
    )
}
