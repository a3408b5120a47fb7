package customerdata

import app.account.AccountRepository

/** The account holder's data, by the line number of one of the account's services. */
class CustomerRepository(private val api: AccountRepository) {
    suspend fun getCustomer(lineNumber: String) = api.getCustomer(lineNumber, "") { null }
}
