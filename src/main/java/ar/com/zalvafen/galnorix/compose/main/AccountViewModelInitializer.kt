package ar.com.zalvafen.galnorix.compose.main

import resources.AppStrings
import m7.AccountRepository
import mb.AccountViewModel

/**
 * Initializer for AccountViewModel dependencies
 *
 * Creates the AccountRepository from a string resource and builds the AccountViewModel.
 */
class AccountViewModelInitializer(
    private val activity: MyAccountActivity,
) : () -> AccountViewModel {

    override fun invoke(): AccountViewModel {
        // The account endpoint comes from a string resource, so it is resolved through the
        // activity's resources.
        val url = activity.getString(AppStrings.accountEndpoint)
        val accountRepository = AccountRepository(string = url)
        return AccountViewModel(accountRepository = accountRepository)
    }
}
