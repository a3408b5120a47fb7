/*
 * Hosts a WebView page inside the LightBaseActivity shell, with a loader overlay, a
 * pull-to-refresh layout that starts disabled, a title-less toolbar and its own back handling.
 * onCreate must run first because it inflates webViewBinding, and every other member reads that
 * binding. The back action and toolbar up clicks both end in navigateBack, which hands currentUrl
 * to urlCallback, steps back in the WebView history, or falls through to backOrGoToDashboard. On
 * API 35 and up, applyWindowInsets pads the root and moves the WebView so content clears the
 * system bars and keyboard.
 */
package ar.com.zalvafen.galnorix.view

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WebPageBinding
import app.ui.loader.LoaderScreen
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import tracker.ActivityTracker
import net.Initializer
import extensions.hide
import extensions.show

abstract class BaseWebViewActivity : LightBaseActivity() {
    lateinit var webViewBinding: WebPageBinding

    // URL actual (para callback)
    var currentUrl: String? = null

    // Optional callback called with the URL when navigating back
    var urlCallback: ((currentUrl: String) -> Unit)? = null

    /**
     * Indica si también se puede navegar hacia atrás dentro del webView.
     *
     * Si es true: Se hará goBack() al webView si tiene canGoBack
     * Si es false: No se hará goBack(), se vuelve a la pantalla anterior o al Dashboard
     */
    var backNavigationEnabled: Boolean = true

    override val backAction: () -> Unit = {
        // The parent's action is read but not invoked
        super.backAction
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.register(this)
        // Attaches the page layout to bodyLayout; webViewBinding is lateinit, so any access before
        // this line throws.
        webViewBinding = WebPageBinding.inflate(layoutInflater, baseBinding.bodyLayout, true)
        setupToolbar()
        baseBinding.toolbar.setNavigationOnClickListener {
            onToolbarNavigationClick(this, it)
        }
        baseBinding.toolbar.layoutTransition = LayoutTransition()

        setupProgressContent()
        setupRefresh()
        // The refresh listener is installed, but the gesture stays off until a subclass calls
        // enableRefresh.
        disableRefresh()
        backNavigationEnabled = backNavigationEnabled || webViewBinding.webView.canGoBack()
        // Insets are handled by hand only on API 35 and up; below that no listener is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(baseBinding.root) { view, insets ->
                applyWindowInsets(this, view, insets)
            }
        }
    }

    override fun finish() {
        super.finish()
        ActivityTracker.unregister(this)
    }

    /**
     * Deshabilita el SwipeRefreshLayout
     */
    fun disableRefresh() {
        webViewBinding.refreshLayout.isEnabled = false
    }

    /**
     * Habilita el SwipeRefreshLayout
     */
    fun enableRefresh() {
        webViewBinding.refreshLayout.isEnabled = true
    }

    open fun navigateBack() {
        val url = currentUrl
        if (url != null) {
            // When currentUrl is set, WebView history is ignored: a set callback receives the URL,
            // and its Unit result stops the elvis, so only a null callback falls back to
            // backOrGoToDashboard.
            this.urlCallback?.invoke(url) ?: backOrGoToDashboard()
        } else {
            // Verificar si el WebView puede navegar hacia atrás
            val webView = webViewBinding.webView
            // Both conditions are needed; with backNavigationEnabled false, back leaves the screen
            // even if the WebView has history.
            if (webView.canGoBack() && this.backNavigationEnabled) {
                webView.goBack()
            } else {
                backOrGoToDashboard()
            }
        }
    }

    override fun hideProgressBar() {
        with(webViewBinding.composeView) {
            hide()
        }

    }

    fun setupProgressContent() {
        webViewBinding.composeView.setContent { LoaderScreen() }
    }

    fun setupRefresh() {
        val binding = webViewBinding
        binding.refreshLayout.setOnRefreshListener {
            refreshWebView(binding)
        }
    }

    override fun showProgressBar() {
        webViewBinding.composeView.apply {
            show()
        }
    }

    /**
     * Configura la toolbar
     */
    private fun setupToolbar() {
        // Configuración básica para que no se vea el título
        setSupportActionBar(baseBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private companion object {
        fun applyWindowInsets(
            activity: BaseWebViewActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            activity.baseBinding.root.fitsSystemWindows = false
            activity.webViewBinding.contentLayout.fitsSystemWindows = false

            // Bottom padding while the keyboard is visible
            val insetImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // Keyboard height becomes root bottom padding only while the keyboard is visible and
            // is reset to 0 otherwise, so a closed keyboard leaves no gap; a 700px keyboard gives
            // 700px of padding.
            if (insetImeVisible) {
                view.updatePadding(
                    bottom = bottomInset
                )
            } else {
                view.updatePadding(bottom = 0)
            }

            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // View padding main view
            view.updatePadding(
                top = systemInsets.top
            )

            // webView margin bottom
            val webView = activity.webViewBinding.webView
            // The cast requires the WebView's parent to be a ConstraintLayout; the bottom system
            // bar inset becomes its bottom margin, so with a 48px navigation bar and no keyboard
            // the page ends 48px above the screen edge.
            val params = webView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = systemInsets.bottom
            webView.layoutParams = params

            // Insets are returned unconsumed, so child views still receive them.
            return insets
        }

        private fun refreshWebView(binding: WebPageBinding) {
            // beginRefresh and endRefresh bracket the reload, and the finally block runs
            // endRefresh even if reload throws.
            Initializer.beginRefresh()
            try {
                binding.webView.reload()
                // The spinner is cleared right after the reload is requested, not when the page
                // finishes loading.
                binding.refreshLayout.isRefreshing = false
            } finally {
                Initializer.endRefresh()
            }
        }

        private fun onToolbarNavigationClick(activity: BaseWebViewActivity, viewNavigation: View) {
            Initializer.beginClick(viewNavigation)
            // endClick runs in finally, so the click bracket closes even if navigateBack throws.
            try {
                activity.navigateBack()
                ActivityTracker.unregister(activity)
            } finally {
                Initializer.endClick()
            }
        }
    }

}
