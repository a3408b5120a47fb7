/*
 * Shows the about screen once a session is available. The view model is built lazily from two
 * source-to-repository chains and is kept across recreation by ViewModelProvider. On session
 * success the code records a start event, renders AboutContent with its callbacks wired to this
 * activity, and records a screen view. Taps on a link or on the terms both record a click and then
 * open TermsAndConditionsWhiteActivity with a title and a URL.
 */
package ar.com.zalvafen.galnorix.compose.main

import aboutdata.AboutDataSource
import aboutdata.AboutLinksSource
import aboutrepository.AboutLinksRepository
import aboutrepository.AboutRepository
import abouttext.AboutStrings
import aboutui.AboutContent
import aboutviewmodel.AboutViewModel
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import resources.AppStrings
import session.SessionState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

class AboutApplicationActivity : LightBaseActivity() {
    companion object

    /**
     * The factory lambda runs only when this activity's ViewModel store has no AboutViewModel yet,
     * so the sources and repositories are built once and reused after a configuration change.
     */
    private val viewModel: AboutViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val dataSource = AboutDataSource()
                val repository = AboutRepository(dataSource)
                val linksSource = AboutLinksSource()
                val linksRepository = AboutLinksRepository(linksSource)

                AboutViewModel(
                    repository,
                    linksRepository,
                    AboutStrings(getString(AppStrings.aboutLabel)),
                )
            },
        ).get(AboutViewModel::class.java)
    }

    /**
     * Exposes the lazy instance through the inherited property, so the first read from either
     * class creates it.
     */
    override val aboutViewModel: AboutViewModel
        get() = viewModel

    private fun trackStart() {
        aboutViewModel.trackEvent("app_start")
    }

    /**
     * The screen title is always the fixed link title, and only the URL comes from the caller.
     */
    private fun openLink(url: String) {
        aboutViewModel.trackClick(getString(AppStrings.linkClickLabel))
        TermsAndConditionsWhiteActivity.createIntent(
            context = this,
            title = getString(AppStrings.linkScreenTitle),
            url = url,
        ).apply {
            startActivity(this)
        }
    }

    /**
     * The terms title serves as both the tracked click label and the opened screen's title.
     */
    private fun openTerms() {
        aboutViewModel.trackClick(getString(AppStrings.termsTitle))
        TermsAndConditionsWhiteActivity.createIntent(
            context = this,
            title = getString(AppStrings.termsTitle),
            url = getString(AppStrings.termsUrl),
        ).apply {
            startActivity(this)
        }
    }

    /**
     * trackStart runs on each call, so a repeated session success records "app_start" again. The
     * screen event is recorded only after the content has been set.
     */
    override fun onSessionSuccess(currentSession: SessionState) {
        trackStart()
        setComposeContent(false, currentSession = currentSession) {
            AboutContent(
                state = aboutViewModel.uiState(),
                onActionClick = aboutViewModel::onActionClick,
                onTermsAndConditionsSelected = ::openTerms,
                onDialPhone = ::onContactClick,
                onOpenLink = ::openLink,
            )
        }
        aboutViewModel.trackScreen()
    }
}
