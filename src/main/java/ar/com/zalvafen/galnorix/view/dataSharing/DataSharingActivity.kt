/*
 * Runs the data sharing home screen for a mobile service. When the session arrives, it requires
 * both a mobile service and the remote flag DATA_SHARING_ENABLED; otherwise it shows the generic
 * error and never observes any state. On success it stores the service in the view model and then
 * calls init, which sets up the progress view, the header and the state observer. That order
 * matters, because setupTitle reads the service back from the view model. Each state emitted by
 * the view model drives the progress bar and shows either the balance or an error. Retry calls
 * reload, and the new states arrive through the same observer.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import model.MobileService
import repository.ContactsRepository
import providers.DataSharingTitleProvider
import components.DataSharingAction
import compose.ProgressComposables
import adapter.DataSharingAdapter
import viewmodel.DataSharingViewModel
import resources.StringResources
import datasource.ContactsSource
import databinding.DataSharingBinding
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.hide
import extensions.visible
import session.CurrentSession
import message.MessageModel

class DataSharingActivity : LightBaseActivity() {

    private lateinit var binding: DataSharingBinding
    override val viewModel: DataSharingViewModel by lazy { createViewModel() }
    private val retryCallback: () -> Unit = { retryLoad() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataSharingBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionLoaded(currentSession: CurrentSession) {
		if (currentSession.service is MobileService) {
			if (appComponent.remoteConfigManager.isAvailable("DATA_SHARING_ENABLED")) {
				// The service must be stored before init, since setupTitle calls
				// viewModel.mobileService().
				viewModel.setMobileService(currentSession.service as MobileService)
				init()
			} else {
				showGenericError()
			}
		} else {
			showGenericError()
		}
    }

    fun init() {
        setupProgressView()
        setupTitle()
        // The activity is the lifecycle owner, so states are delivered only while it is active,
        // and the observer is removed when it is destroyed.
        viewModel.state().observe(this) { state -> handleState(state) }
    }

    private fun handleState(state: BackupState<DataSharingUserBalance>) {
        // The three error types all hide progress and show the same generic error. Any state not
        // listed only hides the progress bar.
        when (state) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                hideProgressBar()
                showUserBalance(state.data)
            }
            is ErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            is ApiErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            is ConnectionErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            else -> hideProgressBar()
		}
    }

    /**
     * This returns the same stored lambda on every call, and that lambda triggers reload.
     */
    override fun getRetryAction(): () -> Unit = retryCallback

    fun showUserBalance(dataSharingUserBalance: DataSharingUserBalance) {
		// No actions are offered yet, so the empty state is shown
		val dataSharingActions = emptyList<DataSharingAction>()
		// When actions exist, the list gets an adapter whose clicks go to handleActionType. The
		// balance's transfer flag then chooses which view model event fires: a disabled transfer
		// reports onTransferDisabled, and an enabled one reports onBalanceLoaded.
		if (dataSharingActions.isNotEmpty()) {
			binding.actionsList.layoutManager = LinearLayoutManager(this)
			binding.actionsList.adapter = DataSharingAdapter(this, dataSharingActions) { type -> handleActionType(type) }
			if (!dataSharingUserBalance.dataUserInfo.transferData.enabled) {
				viewModel.onTransferDisabled()
			} else {
				viewModel.onBalanceLoaded()
			}
		} else {
			// On the empty path both events fire in this order, and the balance argument is not
			// read.
			viewModel.onActionsEmpty()
			viewModel.onBalanceLoaded()
			binding.emptyState.messageText.text = getString(StringResources.dataSharingEmptyMessage)
			binding.emptyState.root.visible()
		}
    }

    private fun handleActionType(type: DataSharingAction) {
        // SEND tracks the event text and opens the contact-based sending screen with the view
        // model's contacts option. REQUEST tracks the click and opens the request screen. HISTORY
        // does nothing.
        when(type) {
			DataSharingAction.SEND -> {
                val specialQuestions = getString(StringResources.dataSharingSendEvent)
                viewModel.onSendClicked(specialQuestions)
                val contactsOption = viewModel.contactsOption()
                startActivity(DataSharingByContactActivity.createIntent(this, contactsOption))
            }
			DataSharingAction.REQUEST -> {
				viewModel.onRequestClicked()
				startActivity(DataRequestByContactActivity.newInstance(this, "", ""))
			}
            DataSharingAction.HISTORY -> {}
        }
    }

    fun setupTitle() {
        // This requires setMobileService to have run, because it reads the service three times for
        // the description, id and alias.
        MessageModel.MessageModelBuilder()
            .title(getString(StringResources.dataSharingTitle))
            .serviceName(viewModel.mobileService().description)
            .serviceNumber(viewModel.mobileService().serviceId)
            .serviceLabel(viewModel.mobileService().alias)
            .build()
            .also { setupHeader(it) }
    }

    private fun setupProgressView() {
        // The Compose indicator is set once here; showProgressBar and hideProgressBar only toggle
        // its visibility afterwards.
        binding.planProgressBar.setContent( ProgressComposables.Singletons.progressIndicator() )
    }

    override fun showProgressBar() {
        binding.planProgressBar.visible()
    }

    override fun hideProgressBar() {
        binding.planProgressBar.hide()
    }

    private fun retryLoad() {
        viewModel.reload()
    }

    private fun createViewModel(): DataSharingViewModel {
        // The provider returns any existing DataSharingViewModel, and the factory lambda builds a
        // new one only on first creation.
        return ViewModelProvider(
            this,
            ViewModelFactory { buildViewModel() }
        ).get(DataSharingViewModel::class.java)
    }

    private fun buildViewModel(): DataSharingViewModel {
        // Each new view model gets its own repository backed by a new ContactsSource.
        val contactsRepository = ContactsRepository(ContactsSource())
        return DataSharingViewModel(
            contactsRepository,
            DataSharingTitleProvider(getString(StringResources.dataSharingTitle))
        )
    }

}
