package annotations

/**
 * Marks a class as a model of the API's JSON.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ApiModel
