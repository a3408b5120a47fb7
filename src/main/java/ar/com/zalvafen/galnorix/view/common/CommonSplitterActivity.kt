/*
 * Base activity for screens that list a user's services and open a detail screen for the one
 * tapped. onCreate inflates the splitter layout into the base activity's container, and each
 * session change then calls loadSplitter. loadSplitter reads the splitter type from the launching
 * intent and pushes session, type, title and service key into the view model. It then rebuilds the
 * list from the services the view model returns for that type. Subclasses supply the key, titles
 * and detail intent; binding is only set in onCreate, so loadSplitter must not run before it.
 */
package ar.com.zalvafen.galnorix.view.common

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import databinding.SplitterBinding
import header.SplitterHeader
import services.AccountService
import services.ServiceSession
import session.SessionState
import splitter.SplitterAdapter
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import viewmodel.SplitterViewModel
import java.io.Serializable

abstract class CommonSplitterActivity : LightBaseActivity() {

    private lateinit var binding: SplitterBinding

    /**
     * Created on first access and then reused across session changes; the provider builds it from
     * SplitterViewModelFactory through the wrapping factory.
     */
    override val viewModel: SplitterViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory(SplitterViewModelFactory)
        ).get(SplitterViewModel::class.java)
    }

    /**
     * Passed to the view model to choose which services getServicesByType returns; it travels
     * through the launching intent as a Serializable extra.
     */
    enum class SplitterType {
        ALL,
        HOME,
        MOBILE,
        ALL_NO_PREPAID,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached straight into the base layout's container, so the splitter views sit inside the
        // base activity's layout.
        binding = SplitterBinding.inflate(
            layoutInflater,
            getLayoutBinding().container,
            true
        )
    }

    fun loadSplitter(serviceSession: ServiceSession) {
        setupHeader()
        viewModel.setServiceSession(serviceSession)
        // The extra must hold a SplitterType: the final cast throws if it is missing or of another
        // type.
        viewModel.setSplitterType(
            (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    EXTRA_SPLITTER_TYPE,
                    Serializable::class.java
                )
            } else {
                intent.getSerializableExtra(EXTRA_SPLITTER_TYPE) as? Serializable
            }) as SplitterType
        )
        viewModel.setScreenTitle(getScreenTitle())
        viewModel.setServiceKey(getServiceKey())
        setupToolbar(getToolbarTitle())

        binding.servicesRecyclerView.layoutManager = LinearLayoutManager(this)
        val splitterType = viewModel.getSplitterType()
        // A new adapter is built on every call, so each session change replaces the whole list. A
        // tap records the selected service id in the view model before starting the subclass's
        // detail screen.
        binding.servicesRecyclerView.adapter = SplitterAdapter(this, viewModel.getServicesByType(splitterType)) { accountService: AccountService ->
            viewModel.updateServiceSelected(accountService.id)
            startActivity(createDetailIntent(accountService))
        }
        // Runs last, after title, key and list are in place.
        viewModel.onScreenLoaded()
    }

    fun setupHeader() {
        binding.headerComposeView.setContent(SplitterHeader.Companion.content())
    }

    override fun onSessionChanged(currentSession: SessionState) {
        loadSplitter(currentSession.serviceSession)
    }

    abstract fun getServiceKey(): String
    abstract fun getScreenTitle(): String
    abstract fun getToolbarTitle(): String
    abstract fun createDetailIntent(accountService: AccountService): Intent

    companion object {
        private const val EXTRA_SPLITTER_TYPE =
            "ar.com.zalvafen.galnorix.view.common.CommonSplitterActivity.splitterType"
    }
}
