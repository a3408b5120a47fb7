package x7

/**
 * The terms that a purchase shows: the id of the extra whose terms the customer can open.
 */
class TermsAndConditionsViewModel(var termsId: String) {
    fun hasTerms(): Boolean = termsId.isNotEmpty()
}
