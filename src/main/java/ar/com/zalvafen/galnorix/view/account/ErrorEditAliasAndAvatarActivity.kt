/*
 * Shows the failure screen for an alias or avatar save. The retry button from the dark base layout
 * and the close button both just finish this activity.
 */
package ar.com.zalvafen.galnorix.view.account

import android.os.Bundle
import android.view.View
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import p4.ActivityErrorEditAliasAndAvatarBinding
import net.Initializer as TraceUtils

class ErrorEditAliasAndAvatarActivity : DarkBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the edit screen, this layout replaces the content view instead of going into a
        // container.
        val binding = ActivityErrorEditAliasAndAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The retry button belongs to baseBinding from DarkBaseActivity, not to this screen's own
        // binding.
        baseBinding.retryButton.setOnClickListener { onRetryClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onRetryClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            closeScreen()
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onCloseClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            closeScreen()
        } finally {
            TraceUtils.onClickExit()
        }
    }

    // Back to the edit screen below, which stays open.
    private fun closeScreen() {
        finish()
    }
}
