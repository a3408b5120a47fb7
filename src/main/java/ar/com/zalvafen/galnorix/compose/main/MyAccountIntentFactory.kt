/*
 * Builds the intent starting MyAccountActivity, storing the UI state under the key it reads; null
 * state triggers handleMissingState.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Context
import android.content.Intent
import wa.AccountUiState

open class MyAccountIntentFactory {

    fun createIntent(context: Context, accountUIState: AccountUiState?): Intent =
        Intent(context, MyAccountActivity::class.java).apply {
            putExtra("ar.com.zalvafen.galnorix.compose.main.MyAccountActivity.uiState", accountUIState)
        }

}
