/*
 * Closed set of four origins that a model's data can come from.
 */
package postlogin

enum class DataSource {
    OPEN,
    SALESFORCE,
    TA,
    UNKNOWN
}
