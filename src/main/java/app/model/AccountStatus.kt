package app.model

/**
 * Represents the possible statuses of a service.
 */
enum class AccountStatus {
    /**
     * Indicates that the service is reduced.
     */
    REDUCED,

    /**
     * Indicates that the service is suspended.
     */
    SUSPENDED,

    /**
     * Indicates that the service is active.
     */
    ACTIVE
}
