/*
 * Closed set of customer categories: physical person, two SMB kinds, and UNKNOWN.
 */
package postlogin

enum class CustomerType {
    PHYSICAL_PERSON,
    PHYSICAL_PERSON_SMB,
    LEGAL_PERSON_SMB,
    UNKNOWN
}
