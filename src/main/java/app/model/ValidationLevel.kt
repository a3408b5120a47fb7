package app.model

/**
 * Level to display information on.
 */
enum class ValidationLevel {
    /**
     * It shows nothing.
     */
    NONE,

    /**
     * It shows an error.
     */
    ERROR,

    /**
     * It shows a warning.
     */
    WARNING
}
