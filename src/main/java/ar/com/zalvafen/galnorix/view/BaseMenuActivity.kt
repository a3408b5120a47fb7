package ar.com.zalvafen.galnorix.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.PostLogin
import app.session.UserSession
import ar.com.zalvafen.galnorix.view.menu.Menu
import ar.com.zalvafen.galnorix.view.menu.MenuAdapter
import ar.com.zalvafen.galnorix.view.menu.MenuFactory
import ar.com.zalvafen.galnorix.view.old.ApplicationActivity
import ar.com.zalvafen.galnorix.viewmodel.ServiceViewModel
import ar.com.zalvafen.galnorix.viewmodel.SessionViewModel
import databinding.BaseMenuBinding
import screens.Screen
import session.SessionInfo
import session.SessionUtils

/**
 * Base of the older XML dashboards: the side-menu scaffold whose main container holds the screen,
 * the selected service and its lines' statuses, and the session as it is loaded.
 */
abstract class BaseMenuActivity : ApplicationActivity() {

    lateinit var menuBinding: BaseMenuBinding

    val serviceViewModel: ServiceViewModel by lazy { ViewModelProvider(this)[ServiceViewModel::class.java] }
    val sessionViewModel: SessionViewModel by lazy { ViewModelProvider(this)[SessionViewModel::class.java] }

    /** The session last loaded for this screen, null until it arrives. */
    var currentSession: UserSession? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuBinding = BaseMenuBinding.inflate(layoutInflater)
        setContentView(menuBinding.root)
        registerSessionObserver()
    }

    override fun onSessionLoaded(session: UserSession) {
        currentSession = session
        serviceViewModel.repository().setSelectedData(session.postLogin)
        onContentLoaded(session)
    }

    /** Called with the session once it is loaded; the dashboards build themselves from it. */
    open fun onContentLoaded(currentSession: SessionInfo) {
    }

    /** The session is over: back to the start, where sign-in is routed. */
    open fun redirectToLogin() {
        SessionUtils.logoutWithSplash(this)
    }

    open fun showGenericError() {
        startActivity(GenericWhiteErrorActivity.createIntent(this, "", ""))
    }

    /** Lays out the side menu's list for the customer's services; its logout ends the session. */
    fun setupMenu(postLogin: PostLogin, isFromLogin: Boolean, showMenuEssentialError: Boolean) {
        menuBinding.menuLayout.menuRecyclerView.layoutManager = LinearLayoutManager(this)
        menuBinding.menuLayout.menuRecyclerView.adapter =
            MenuAdapter(this, MenuFactory().buildMenu(postLogin, showMenuEssentialError).toMutableList()) { menu ->
                if (menu == Menu.LOGOUT) redirectToLogin()
            }
    }

    /** Moves the toolbar below the status bar. */
    fun setToolbarMargin(toolbar: View) {
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            insets
        }
    }

    fun goToWebView(url: String) = openUrlExternally(url)

    fun setScreenName(screen: Screen) {
        appViewModel.trackScreen(screen.screenName)
    }

    fun setupAnalyticsNames(screenName: String, flowName: String) {
        deeplink = screenName
        pendingData = flowName
    }
}
